/*
 * Serializable set of values for a web page: link, title, content, image, url and product id;
 * content has a fixed default text while the rest start null.
 */
package com.oblefen.mingluandroidpro.bean;

import java.io.Serializable;

public class Bean4Webview implements Serializable {
    public String link;
    public String title; //标题"
    public String content="中国电信战略合作伙伴--聚分享积分钱包，积分可以当钱花啦，快来查查你的积分吧!"; // 内容"
    public String image; // 图片"
    public String url;   //url"
    public String productId;   //产品ID"
    @Override
    public String toString() {
        return "Bean4Webview{" +
                "link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                ", productId=" + productId +
                '}';
    }
}
