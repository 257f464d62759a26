/*
 * Sends a player's role details to a backend when the game reports a role event, and toasts a
 * missing-parameter message instead if any field is empty. When GlobalConfig.isThirdSdk is set,
 * all fields plus the event type go as one JSON string to ThirdSDK. Otherwise seven values are put
 * in JSON, Base64- and URL-encoded, signed with an MD5 over key=value pairs, and posted to
 * api/role_info.php. UploadCallback then passes a success back to the caller's SdkCallback.
 */
package com.dornebex.sdkmisc;

import android.app.Activity;

import qs921.deepsea.sdk2.Sdk;
import qs921.deepsea.util.HttpUtil;
import qs921.deepsea.util.ResourceUtil;
import qs921.deepsea.util.GlobalConfig;
import qs921.deepsea.util.HashUtil;
import qs921.deepsea.util.ToastUtil;
import qs921.deepsea.util.Utils;
import qs921.third.base.SdkCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import third.sdk.ThirdSDK;

public final class RoleInfoUploader {
     public static void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel, String serverId, String serverName, String hasGold, String vipLevel, String createTime, SdkCallback callback) {
          Sdk.i("sdk uploadUserInfo");
          // Each of the eight string fields is checked with Utils.getTextIsNull; a single empty
          // one sends control to the toast at the end and nothing is uploaded.
          if (!Utils.getTextIsNull(roleId) && !Utils.getTextIsNull(roleName) && !Utils.getTextIsNull(roleLevel) && !Utils.getTextIsNull(serverId) && !Utils.getTextIsNull(serverName) && !Utils.getTextIsNull(hasGold) && !Utils.getTextIsNull(vipLevel) && !Utils.getTextIsNull(createTime)) {
               // Third-SDK path: it returns after handing off, so none of the signing or posting
               // below runs.
               if (GlobalConfig.isThirdSdk) {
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
                         Sdk.i(uploadInfo.toString());
                    } catch (JSONException e) {
                         e.printStackTrace();
                    }
                    // The type code is sent only on this path; the direct post below carries no
                    // type field.
                    ThirdSDK.getInstance().SDKUploadInfo(activity, callback, uploadInfo.toString());
                    return;
               }
               // Type codes 101 to 104 only pick a label for Sdk.i; any other value is still
               // accepted and uploaded the same way.
               if (type == 101) {
                    Sdk.i("sdk uploadUserInfo--CREATEROLE");
               } else if (type == 102) {
                    Sdk.i("sdk uploadUserInfo--ENTERGAME");
               } else if (type == 104) {
                    Sdk.i("sdk uploadUserInfo--EXITGAME");
               } else if (type == 103) {
                    Sdk.i("sdk uploadUserInfo--LEVELUP");
               }
               // The signed string joins seven parameters in alphabetical key order, the same
               // seven values put into the JSON below. hasGold, vipLevel, serverName and
               // createTime were required above but are not sent on this path.
               String sign = HashUtil.getMD5("channel_code=" + GlobalConfig.channelCode + "&game_code=" + GlobalConfig.gameCode
                         + "&level=" + roleLevel + "&role_id=" + roleId + "&role_name=" + roleName + "&server_id=" + serverId + "&uname="
                         + GlobalConfig.userName);
               JSONObject object = new JSONObject();
               try {
                    object.put("game_code", GlobalConfig.gameCode);
                    object.put("channel_code", GlobalConfig.channelCode);
                    object.put("uname", GlobalConfig.userName);
                    object.put("role_id", roleId);
                    object.put("role_name", roleName);
                    object.put("server_id", serverId);
                    object.put("level", roleLevel);
               } catch (JSONException e) {
                    e.printStackTrace();
               }
               // The JSON is Base64-encoded first and URL-encoded second, then posted as role_info
               // next to the sign.
               String roleInfo = Utils.toURLEncoded(Utils.getBase64(object.toString()));
               HashMap<String, String> hashMap = new HashMap<>();
               hashMap.put("role_info", roleInfo);
               hashMap.put("sign", sign);
               // The progress message comes from the shsdk_upload_ing string resource, and the
               // null first argument means UploadCallback gets no Activity.
               HttpUtil.doPostAsync(2, "api/role_info.php", hashMap, new UploadCallback(null, activity.getString(ResourceUtil.getStringId(activity, "shsdk_upload_ing")), callback));
          } else {
               ToastUtil.show(activity, activity.getString(ResourceUtil.getStringId(activity, "shsdk_param_miss")));
          }
     }
}
