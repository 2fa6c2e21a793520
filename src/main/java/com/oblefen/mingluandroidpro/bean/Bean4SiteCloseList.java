/*
 * Serializable record of one closing period, holding an id, the sid value, and begin and end dates
 * kept as unparsed strings.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4SiteCloseList implements Serializable {
    public String closebegindate;
    public String closeenddate;
    public int id;
    public int sid;

    @Override
    public String toString() {
        return "Bean4SiteCloseList{" +
                "id=" + id +
                ", sid=" + sid +
                ", closebegindate='" + closebegindate + '\'' +
                ", closeenddate='" + closeenddate + '\'' +
                '}';
    }
}
