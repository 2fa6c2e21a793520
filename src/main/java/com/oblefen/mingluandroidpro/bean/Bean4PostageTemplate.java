/*
 * One postage template. It holds ids, a name, a pricing type, a list of Bean4Postage rules, group
 * info and a default flag.
 */
package com.oblefen.mingluandroidpro.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean4PostageTemplate {
    public int id;//模板编号
    public int sellerId;//商家编号
    public String name;//模板名称
    /**
     * An unset type reads 0, which is the per-piece pricing.
     */
    public int type;//计价方式 0按件数 1按重量 3.0表示包邮
    /**
     * Starts empty rather than null.
     */
    public List<Bean4Postage> postageList = new ArrayList<>();//运费信息列表
    public int templageGroup;//裂模板组编号
    public String templateDesc;//模板分组，显示名字
    /**
     * Only 1 marks the default template. The unset value 0 does not.
     */
    public int isUsed;//是不是默认模板，1为默认模板

    @Override
    public String toString() {
        return "Bean4PostageTemplate{" +
                "id=" + id +
                ", sellerId=" + sellerId +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", postageList=" + postageList +
                ", templageGroup=" + templageGroup +
                ", templateDesc='" + templateDesc + '\'' +
                ", isUsed=" + isUsed +
                '}';
    }
}
