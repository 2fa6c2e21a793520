/*
 * One detail entry of a configured module. It holds its ids, the jump parameters, an image key, a
 * sort key, times, a title and prices, all on top of BaseBean.
 */
package com.oblefen.mingluandroidpro.bean;

public class Bean4ModuleConfigDetail extends BaseBean {
    public int id;//模块详情id
    public String moduleId;//模块id将各种参数序列化后的字符串
    public String relaId;//跳转详情参数（业务系统url-商品id，商品分享码）将各种参数序列化后的字符串
    public String relaImgkey;//模块详情图片key
    public String productRuleId;//商品前端卖点id
    /**
     * This is a string, so sorting on it compares text: "10" orders before "9" unless it is parsed
     * first.
     */
    public String relaSort;//模块详情顺序
    public String createTime;//模块详情创建时时间
    public String updateTime;//模块详情更新时间
    public String title;
    /**
     * Both prices are strings. They are null when unset and must be parsed before any arithmetic.
     */
    public String curPrice;
    public String orgPrice;

    @Override
    public String toString() {
        return "Bean4ModuleConfigDetail{" +
                "id=" + id +
                ", moduleId='" + moduleId + '\'' +
                ", relaId='" + relaId + '\'' +
                ", relaImgkey='" + relaImgkey + '\'' +
                ", productRuleId='" + productRuleId + '\'' +
                ", relaSort='" + relaSort + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", title='" + title + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                '}';
    }
}
