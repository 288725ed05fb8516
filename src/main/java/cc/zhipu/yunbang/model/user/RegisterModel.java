/*
 * Plain holder of an id with an app key and secret pair.
 */
package cc.zhipu.yunbang.model.user;

public class RegisterModel {
   public String id;
   public String appkey;
   public String appsecret;
}
