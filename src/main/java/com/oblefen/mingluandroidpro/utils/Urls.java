/*
 * Builds every server address as a constant from one base. The base comes from the minglu.server
 * system property, with any trailing slash removed. Endpoints are appended to either the public
 * prefix or the buyer prefix, and a few asset and third-party paths hang directly off the base.
 * All values are computed once when the class loads, so changing the property later has no effect.
 * Utils uses Image_BaseAddr to complete bare image keys.
 */
package com.oblefen.mingluandroidpro.utils;

/**
 * 服务器地址
 * 基础地址取系统属性 minglu.server（默认 http://127.0.0.1:18080）
 * 需要用户身份的接口路径都含 buyer（BaseManage 只对这些地址附带 token）
 */

public class Urls {

    /**
     * trim removes at most one trailing slash, so a base ending in "/" still gives single slashes
     * once the prefixes are appended.
     */
    private static final String BASE = trim(System.getProperty("minglu.server", "http://127.0.0.1:18080"));
    /**
     * API and BUYER must stay declared after BASE. Static fields initialize in text order, and
     * reading BASE earlier would give prefixes that start with "null".
     */
    private static final String API = BASE + "/api/";       // 公共接口
    private static final String BUYER = BASE + "/buyer/";   // 需要登录的接口

    /**
     * Ends with a slash so an image key can be appended directly; Static_Adrr and
     * Oversea_And_Problem have none, so callers must add one.
     */
    public static final String Image_BaseAddr = BASE + "/img/";
    public static final String Static_Adrr = BASE + "/static";
    public static final String Oversea_And_Problem = BASE + "/cms";
    public static final String LiangZiGuide = BASE + "/static/liangzi/guide.html";

    // 账号、短信、个人资料
    public static final String SMS_Captcha = API + "SMS-Captcha";
    public static final String SMS_Login = API + "SMS-Login";
    public static final String Phone_Pwd_Login = API + "Phone-Pwd-Login";
    public static final String Buyer_Exists = API + "Mobile-Exists";                 // GET
    public static final String Register = API + "Register";
    public static final String Reset_Pwd = API + "Reset-Pwd";
    /**
     * From here on, the account calls use the buyer prefix and so carry the token; the login,
     * code, registration and reset calls above use the public prefix.
     */
    public static final String Update_Pwd = BUYER + "Update-Pwd";
    public static final String Get_AuthInfo = BUYER + "Get-AuthInfo";
    public static final String Buyer_Info = BUYER + "Buyer-Info";
    public static final String Update_Buyer = BUYER + "Update-Buyer";
    /**
     * Both multipart uploads sit under the public prefix, so by the rule above they are sent
     * without the token.
     */
    public static final String Update_BuyerIMG = API + "Upload-Image";              // multipart
    public static final String Upload_Case = API + "Upload-Case";                   // multipart
    public static final String Exists_Third_User = API + "Exists-Third-User";
    public static final String Signin_Third_User = API + "Signin-Third-User";
    // 微信开放平台
    public static final String Refresh_weixin_Access_token = BASE + "/sns/oauth2/refresh_token";
    /**
     * Like the refresh call above it, the WeChat validation path hangs directly off the base
     * rather than either prefix.
     */
    public static final String Validate_weixin_Access_token = BASE + "/sns/auth";

    // 配置、首页、广告、升级、帮助
    public static final String AppUpdate_Info = API + "AppUpdate-Info";             // GET
    public static final String GetNewGuideList = API + "GetNewGuideList";
    public static final String QueryAll = API + "QueryAll";
    public static final String Advert_Query = API + "Advert-Query";
    public static final String URL_BANNER = API + "Banner";                         // GET
    public static final String Get_FoodRecommend = API + "Get-FoodRecommend";       // GET
    public static final String Get_Config = API + "Get-Config";                     // GET
    public static final String Search_Hot = API + "Search-Hot";
    public static final String Product_Home_Config = API + "Product-Home-Config";
    public static final String Common_Problem = API + "Common-Problem";

    // 商品
    public static final String Category = API + "Category";
    /**
     * Catalog, stock and postage-template queries all use the public prefix and carry no token.
     */
    public static final String PRODUCT_LIST = API + "Product-List";
    public static final String Product_Search = API + "Product-Search";
    public static final String Product_BaseInfo = API + "Product-BaseInfo";         // GET
    public static final String Product_Info = API + "Product-Info";                 // GET
    public static final String Product_Detail = API + "Product-Detail";             // GET
    public static final String Product_Attribute = API + "Product-Attribute";       // GET
    public static final String GetPostageTemplate = API + "GetPostageTemplate";
    public static final String Order_Querystore = API + "Order-Querystore";

    // 购物车
    public static final String ShoppingCart_Goods_Number = BUYER + "ShoppingCart-Goods-Number";
    /**
     * Every cart endpoint, including the goods count above, uses the buyer prefix.
     */
    public static final String Add_ShoppingCart = BUYER + "Add-ShoppingCart";
    public static final String Delete_ShoppingCart = BUYER + "Delete-ShoppingCart";
    public static final String ShoppingCart_List = BUYER + "ShoppingCart-List";
    public static final String Update_ShoppingCart = BUYER + "Update-ShoppingCart";

    // 订单、支付、物流
    public static final String Get_VirtualCard = BUYER + "Get-VirtualCard";
    /**
     * The batch stock lookups and the freight query just below use the public prefix; the rest of
     * this group uses the buyer prefix.
     */
    public static final String Order_QuerystoreBatch = API + "Order-QuerystoreBatch";
    public static final String Order_QuerystoreBatch_virtual = API + "Order-QuerystoreBatch-Virtual";
    public static final String Order_Freight = API + "Order-Freight";
    public static final String Order_List = BUYER + "Order-List";
    public static final String Comment = BUYER + "Comment";
    public static final String GetCDKey = BUYER + "GetCDKey";
    public static final String Order_AfterSaleList = BUYER + "Order-AfterSaleList";
    public static final String Order_State_Confirm = BUYER + "Order-State-Confirm";
    public static final String Order_Submit_Entity = BUYER + "Order-Submit-Entity";
    public static final String Cancel_Order = BUYER + "Cancel-Order";
    public static final String Order_All_State = BUYER + "Order-All-State";
    public static final String Query_Express = BUYER + "Query-Express";
    public static final String Order_Refund = BUYER + "Order-Refund";
    public static final String Order_Info = BUYER + "Order-Info";
    public static final String Pay_Url = BUYER + "Pay-Url";

    // 收货地址、地区
    public static final String Add_Address = BUYER + "Add-Address";
    /**
     * Address book endpoints use the buyer prefix, while the province, city and county lists
     * further down are public.
     */
    public static final String Delete_Address = BUYER + "Delete-Address";
    public static final String Update_Address = BUYER + "Update-Address";
    public static final String Address_List = BUYER + "Address-List";
    public static final String Address_SetDefault = BUYER + "Address-SetDefault";
    public static final String GET_Provice_List = API + "Province-List";
    public static final String Get_City_List = API + "City-List";
    public static final String Get_Country_List = API + "County-List";

    // 优惠券
    public static final String GetMyCoupon = BUYER + "GetMyCoupon";
    /**
     * Every coupon endpoint uses the buyer prefix.
     */
    public static final String GetOldCoupon = BUYER + "GetOldCoupon";
    public static final String ConvertCoupon = BUYER + "ConvertCoupon";
    public static final String GetUsableCoupon = BUYER + "GetUsableCoupon";

    // 健康：快报、档案、病例、预约、检测点
    public static final String GetHealthReportList = API + "GetHealthReportList";
    /**
     * Health report lists and details, and the offline site and area lookups, use the public
     * prefix; records, cases and appointments use the buyer prefix.
     */
    public static final String GetHealthDetail = API + "GetHealthDetail";
    public static final String Health_Records = BUYER + "Health-Records";
    public static final String Update_Read_State = BUYER + "Update-Read-State";
    public static final String Health_Report_Detail = BUYER + "Health-Report-Detail";
    public static final String Buyer_Cases = BUYER + "Buyer-Cases";
    public static final String Buyer_Add_Overseas = BUYER + "Buyer-Add-Overseas";
    public static final String GetAppointments = BUYER + "GetAppointments";
    public static final String QueryAppointment = BUYER + "QueryAppointment";
    public static final String GetOfflineSiteManagerListByCounty = API + "GetOfflineSiteManagerListByCounty";
    public static final String GetOfflineSiteCityList = API + "GetOfflineSiteCityList";
    public static final String GetAreaBaiduDic = API + "GetAreaBaiduDic";
    public static final String GetOfflineSiteCountyList = API + "GetOfflineSiteCountyList";

    // 留言
    public static final String UploadLeaveMessage = BUYER + "UploadLeaveMessage";
    /**
     * Every message endpoint, and each endpoint in the group that follows, uses the buyer prefix.
     */
    public static final String UpdateLeaveMessageStatus = BUYER + "UpdateLeaveMessageStatus";
    public static final String GetLeaveMessageForUser = BUYER + "GetLeaveMessageForUser";
    public static final String GetLeaveMessageById = BUYER + "GetLeaveMessageById";
    public static final String GetLeaveMessageStatus = BUYER + "GetLeaveMessageStatus";

    // 量子聚能波
    public static final String QueryUserPackInfo = BUYER + "QueryUserPackInfo";
    public static final String QueryTrialState = BUYER + "QueryTrialState";
    public static final String UpdUserActCodeInfo = BUYER + "UpdUserActCodeInfo";

    /**
     * Example: "x/" becomes "x", while "x//" keeps one slash as "x/".
     */
    private static String trim(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
