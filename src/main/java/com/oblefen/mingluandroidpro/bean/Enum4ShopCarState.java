/*
 * Two cart states, EDIT with code 0 and COMPLETE with code 1, converted both ways through value
 * and fromInt.
 */
package com.oblefen.mingluandroidpro.bean;

public  enum  Enum4ShopCarState {

    EDIT(0),COMPLETE(1);

    private int code;
    Enum4ShopCarState(int code){
        this.code=code;
    }

    public int value(){
        return code;
    }

    /**
     * Any code other than 0 maps to COMPLETE, so fromInt(-1) and fromInt(1) both return it.
     */
    public static Enum4ShopCarState fromInt(int code){
        Enum4ShopCarState typeEnum =Enum4ShopCarState.COMPLETE ;
        switch (code){
            case 0:
                typeEnum =Enum4ShopCarState.EDIT;
                break;
            case 1:
                typeEnum =Enum4ShopCarState.COMPLETE;
                break;
            default:
                typeEnum =Enum4ShopCarState.COMPLETE ;
        }
        return typeEnum;
    }

}
