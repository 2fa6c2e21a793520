/*
 * One line of a shipment trace: text, two time strings and a red-highlight flag, plus an isEnd
 * flag that toString does not print.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4TraceLog {
    public String ftime;
    public String context;// "[深圳市]顺丰速运 已收取快件",
    public String time;//": "2012-08-28 16:33:19"
    public boolean ifred;//是否显示红色

    public boolean isEnd;  // 是否是最后一个,用于显示bottom

    @Override
    public String toString() {
        return "Bean4TraceLog{" +
                "context='" + context + '\'' +
                ", time='" + time + '\'' +
                ", ftime='" + ftime + '\'' +
                ", ifred=" + ifred +
                '}';
    }


}
