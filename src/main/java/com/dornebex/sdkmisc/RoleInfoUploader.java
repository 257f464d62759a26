package com.dornebex.sdkmisc;

import android.app.Activity;

import com.NXBAdvertise.LogUtil;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SdkConfig;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;
import com.third.base.SdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public final class RoleInfoUploader {
     public static void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel, String serverId, String serverName, String hasGold, String vipLevel, String createTime, SdkCallback callback) {
          LogUtil.i("sdk uploadUserInfo");
          if (!Utils.judgeStrNull(roleId) && !Utils.judgeStrNull(roleName) && !Utils.judgeStrNull(roleLevel) && !Utils.judgeStrNull(serverId) && !Utils.judgeStrNull(serverName) && !Utils.judgeStrNull(hasGold) && !Utils.judgeStrNull(vipLevel) && !Utils.judgeStrNull(createTime)) {
               if (SdkConfig.isThirdSdk) {
                    JSONObject uploadInfo = new JSONObject();
                    try {
                         uploadInfo.put("type", type);
                         uploadInfo.put("roleId", roleId);
                         uploadInfo.put("roleName", roleName);
                         uploadInfo.put("roleLevel", roleLevel);
                         uploadInfo.put("serverId", serverId);
                         uploadInfo.put("serverName", serverName);
                         uploadInfo.put("hasGold", hasGold);
                         uploadInfo.put("vipLevel", vipLevel);
                         uploadInfo.put("createTime", createTime);
                         LogUtil.i(uploadInfo.toString());
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }
                    ThirdSDK.getInstance().SDKUploadInfo(activity, callback, uploadInfo.toString());
                    return;
               }
               if (type == 101) {
                    LogUtil.i("sdk uploadUserInfo--CREATEROLE");
               } else if (type == 102) {
                    LogUtil.i("sdk uploadUserInfo--ENTERGAME");
               } else if (type == 104) {
                    LogUtil.i("sdk uploadUserInfo--EXITGAME");
               } else if (type == 103) {
                    LogUtil.i("sdk uploadUserInfo--LEVELUP");
               }
               String sign = Utils.getMD5("channel_code=" + SdkConfig.channelCode + "&game_code=" + SdkConfig.gameCode
                         + "&level=" + roleLevel + "&role_id=" + roleId + "&role_name=" + roleName + "&server_id=" + serverId + "&uname="
                         + SdkConfig.userName);
               JSONObject object = new JSONObject();
               try {
                    object.put("game_code", SdkConfig.gameCode);
                    object.put("channel_code", SdkConfig.channelCode);
                    object.put("uname", SdkConfig.userName);
                    object.put("role_id", roleId);
                    object.put("role_name", roleName);
                    object.put("server_id", serverId);
                    object.put("level", roleLevel);
               } catch (JSONException e) {
                    e.printStackTrace();
               }
               String roleInfo = Utils.toURLEncoded(Utils.getBase64(object.toString()));
               HashMap<String, String> hashMap = new HashMap<>();
               hashMap.put("role_info", roleInfo);
               hashMap.put("sign", sign);
               HttpUtil.doPostAsync(2, "api/role_info.php", hashMap, new UploadCallback(null, activity.getString(ResourceUtil.getStringId(activity, "shsdk_upload_ing")), callback));
          } else {
               ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId(activity, "shsdk_param_miss")));
          }
     }
}
