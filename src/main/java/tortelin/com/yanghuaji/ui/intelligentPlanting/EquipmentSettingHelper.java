/*
 * Sends lighting commands to a device over LongTooth as UTF-8 JSON and records in static flags on
 * EquipmentSettingActivity whether the device accepted them. Each public setter clears its flag
 * and builds a JSON object with CMD and PSIGN through command. It then adds its own fields and
 * hands the object to send together with a handler. The handler sets the flag from isDone on the
 * reply bytes, so the flag reads false until a reply with CODE 0 arrives, and stays false on a
 * null reply or a nonzero code.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import tortelin.com.yanghuaji.model.LedSetRspModel;
import tortelin.com.yanghuaji.util.LogUtil;
import xpod.longtooth.LongTooth;
import xpod.longtooth.LongToothAttachment;
import xpod.longtooth.LongToothServiceResponseHandler;
import xpod.longtooth.LongToothTunnel;

/**
 * 经 LongTooth 把设置命令发给设备（时间为设备时间，秒），按设备的应答设置设备设置界面的成功标志：
 * 发出时置 false，应答 CODE 为 0 时置 true
 */
public class EquipmentSettingHelper {
    private static final String TAG = EquipmentSettingHelper.class.getSimpleName();
    private static final Gson gson = new Gson();

    /** 开启光照时间 */
    public static void setLightOn(String beginSeconds, String psign, String ltid) {
        // Cleared before sending so that a true left over from an earlier request is not read
        // while this one is still pending.
        EquipmentSettingActivity.isSetLightOnSuccess = false;
        JsonObject command = command("LightOn", psign);
        command.addProperty("BEGIN", beginSeconds);
        send(ltid, command, new LongToothServiceResponseHandler() {
            @Override
            public void handleServiceResponse(LongToothTunnel tunnel, String ltid, String service, int mode,
                                              byte[] bytes, LongToothAttachment attachment) {
                EquipmentSettingActivity.isSetLightOnSuccess = isDone(bytes);
            }
        });
    }

    /** 禁止光照时间段，结束可大于 86400（跨零点） */
    public static void setNoDisturb(String startSeconds, String endSeconds, String psign, String ltid) {
        // Reset for the same reason as in setLightOn: only the reply to this request may set it
        // back to true.
        EquipmentSettingActivity.isSetNoDisturbSuccess = false;
        JsonObject command = command("NoDisturb", psign);
        command.addProperty("START", startSeconds);
        command.addProperty("END", endSeconds);
        send(ltid, command, new LongToothServiceResponseHandler() {
            @Override
            public void handleServiceResponse(LongToothTunnel tunnel, String ltid, String service, int mode,
                                              byte[] bytes, LongToothAttachment attachment) {
                EquipmentSettingActivity.isSetNoDisturbSuccess = isDone(bytes);
            }
        });
    }

    private static JsonObject command(String cmd, String psign) {
        JsonObject command = new JsonObject();
        command.addProperty("CMD", cmd);
        command.addProperty("PSIGN", psign);
        return command;
    }

    private static void send(String ltid, JsonObject command, LongToothServiceResponseHandler handler) {
        byte[] data = command.toString().getBytes(StandardCharsets.UTF_8);
        LogUtil.d(TAG, "发给设备 " + ltid + "：" + command);
        // The whole byte array, from offset 0 to data.length, goes to the "longtooth" service of
        // device ltid, and the reply is delivered to handler.
        LongTooth.request(ltid, "longtooth", 0, data, 0, data.length, null, handler);
    }

    private static boolean isDone(byte[] bytes) {
        if (bytes == null) {
            return false;
        }
        String res = new String(bytes, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "设备应答：" + res);
        // The contains test rejects replies without a CODE field before parsing them. For example,
        // {"CODE":0} gives true, {"CODE":3} gives false, and a reply that lacks "CODE" gives
        // false.
        return res.contains("CODE") && gson.fromJson(res, LedSetRspModel.class).getCODE() == 0;
    }
}
