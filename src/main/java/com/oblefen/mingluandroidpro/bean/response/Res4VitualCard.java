/*
 * Response carrying a list of card entries in cardList; toString prints it followed by the base
 * response text.
 */
package com.oblefen.mingluandroidpro.bean.response;

import com.oblefen.mingluandroidpro.bean.Bean4CardList;

import java.util.List;

public class Res4VitualCard extends BaseResponse {

    public List<Bean4CardList> cardList;

    @Override
    public String toString() {
        return "Res4VitualCard{" +
                "cardList=" + cardList +
                "} " + super.toString();
    }
}
