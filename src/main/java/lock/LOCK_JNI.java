/*
 * Bridges an app to a lock controller over a serial link. Outgoing requests are packed into int
 * arrays and passed to UartLock.write on a small thread pool, while a thread started in the
 * constructor stays in UartLock.read and hands each received frame to readBack. readBack picks a
 * parser by frame byte 4 (0x10, 0x20 or 0x30), and the parser picks a branch by byte 10. Each
 * branch fills a response object and posts it as a Message whose what code selects the
 * LOCK_CallBack method run by the Handler. The single instance comes from getLOCKJni, and
 * sendGetDoorStatusSync waits on the mGetDoorStatus field that the door-status parser sets.
 */
package lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * jni通信
 */
public class LOCK_JNI {

    /**
     * Obtained in the constructor with a size argument of 2; every send method queues its packing
     * and its write through execute instead of writing on the caller's thread.
     */
    public ThreadPool tPool;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * runs the constructor; the first getLOCKJni call must come from a thread with a Looper, and
     * all callbacks then run there.
     */
    private Handler handler;
    /**
     * Holds the instance made by the first getLOCKJni call; later calls return it unchanged.
     */
    private static LOCK_JNI lockJni;
    /**
     * Receives every decoded reply, always on the handler's thread, never on the reader thread.
     */
    private LOCK_CallBack lockCallBack;
    /**
     * Upgrade file slices keyed by pack index, each of the requested data length; refilled when
     * sendUpgrade sees pack index 0 and read on every later call.
     */
    Map<Integer, byte[]> mFileMap = new HashMap<Integer, byte[]>();

    /**
     * Latest door-status reply, written by the reader thread in parseReadData case 0x03, and
     * cleared and polled by sendGetDoorStatusSync.
     */
    private ResponseGetDoorStatus mGetDoorStatus;
    private boolean mQuerying = false;
    private long sendtime;
    /**
     * Reused by Error, which replaces both objects each time it runs.
     */
    private Message tMsg;
    private Bundle tBundle;

    static {
        //加载 uart_lock 动态链接库
        UartLock.load();
    }

    /**
     * Stores the callback, takes the pool, starts the reader thread and then builds the handler
     * that turns posted Messages into callback calls.
     */
    private LOCK_JNI(LOCK_CallBack callBack) {
        lockCallBack = callBack;
        tPool = ThreadPool.getThreadPool(2);
        //数据回传线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes 1 to UartLock.setflag just before entering read; the public setFlag
                // forwards other values to the same native flag later.
                setflag(1);
                read();
            }
        }).start();
        //子线程回送的信息回传到主线程处理
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                // The what codes match the ones the parsers set: 0 to 2 come from request frames,
                // 3 to 8 from read replies, and 9 to 12 from write replies. Any other code falls
                // through and is ignored.
                switch (msg.what) {
                    case 0:
                        Log.i("LOCK_z", "readBack: handle = 0 ");
                        lockCallBack.responseRegister((ResponseRegister) msg.getData().getParcelable("register"));
                        break;
                    case 1:
                        lockCallBack.responseLockHardwareCapabity((ResponseLockHardwareCapabity) msg.getData().getParcelable("lockHardwareCapabity"));
                        break;
                    case 2:
                        lockCallBack.responseHeartBeat((ResponseHeartBeat) msg.getData().getParcelable("heartBeat"));
                        break;
                    case 3:
                        lockCallBack.responseGetTime((ResponseGetTime) msg.getData().getParcelable("getTime"));
                        break;
                    // Error also posts code 4 but attaches no data; getData then yields an empty
                    // Bundle, so responseGetConfigParameter receives null in that case.
                    case 4:
                        lockCallBack.responseGetConfigParameter((ResponseGetConfigParameter) msg.getData().getParcelable("getConfigParameter"));
                        break;
                    case 5:
                        Log.i("LOCK_Z", "handleMessage: 5");
                        lockCallBack.responseGetDoorStatus((ResponseGetDoorStatus) msg.getData().getParcelable("getDoorStatus"));
                        break;
                    case 6:
                        lockCallBack.responseGetObjectStatus((ResponseGetObjectStatus) msg.getData().getParcelable("getObjectStatus"));
                        break;
                    case 7:
                        lockCallBack.responseGetPowerType((ResponseGetPowerType) msg.getData().getParcelable("getPowerType"));
                        break;
                    case 8:
                        lockCallBack.responseGetTemper((ResponseGetTemper) msg.getData().getParcelable("getTemper"));
                        break;
                    case 9:
                        // Both values are plain ints from parseWriteData: the reply's subcommand
                        // from byte 10 and the error code from byte 1.
                        lockCallBack.responseWrite(msg.getData().getInt("write"),msg.getData().getInt("error_code"));
                        break;
                    case 10:
                        lockCallBack.responseT1((ResponseT1) msg.getData().getParcelable("t1"));
                        break;
                    case 11:
                        lockCallBack.responseRunStatus((ResponseRunStatus) msg.getData().getParcelable("runStatus"));
                        break;
                    case 12:
                        lockCallBack.responseUpgrade((ResponseUpgrade) msg.getData().getParcelable("upgrade"));
                        break;
                }
            }
        };
    }

    /**
     * 读取RS485传过来的数据
     * 子线程调用native方法，读取RS485传过来的数据，不断被阻塞
     */
    private void read() { UartLock.read(this::readBack); }

    /**
     * 设置线程停止标志
     */
    private void setflag(int i) { UartLock.setflag(i); }

    /**
     * 子线程读到数据后会调用此函数
     */
    private void readBack(char[] cmd) {
        // Every character is logged as a number before any length check, so even frames that are
        // dropped below still appear in the log.
        for (int i = 0; i < cmd.length; i++){
            Log.i("LOCK_zlwp", "readBack: " + (int) cmd[i]);
        }
        // Byte 4 selects the parser, so a frame of 4 or fewer characters returns here and posts
        // nothing.
        if (cmd.length < 5) return;
        Log.i("LOCK_z", "readBack: " + (int) cmd[4]);
        // The char is compared with the int labels, so 0x20 in byte 4 sends the frame to
        // parseReadData; any other value drops the frame silently.
        switch (cmd[4]) {
            //请求
            case 0x10:
                Log.i("LOCK_z", "readBack: " + (int) cmd[4]);
                parseRequestData(cmd);
                break;
            //读回调
            case 0x20:
                Log.i("LOCK_zlwp", "readBack: switch" + (int) cmd[4]);
                parseReadData(cmd);
                break;
            //写回调
            case 0x30:
                Log.i("LOCK_z", "readBack: " + (int) cmd[4]);
                parseWriteData(cmd);
                break;
            default:
                break;
        }
    }

    /**
     * 主动请求处理
     * 注册、心跳、协议解析
     */
    private void parseRequestData(char[] cmd) {
        ResponseRegister response;
        ResponseHeartBeat responseHeartBeat;
        // Byte 10 holds the subcommand, so shorter frames return. Each branch then checks its own
        // minimum length before indexing, which turns a short frame for a known subcommand into a
        // silent drop instead of an ArrayIndexOutOfBoundsException on the reader thread.
        if (cmd.length < 11) return;
        Log.i("LOCK_z", "readBack: " + (int) cmd[10]);
        switch (cmd[10]) {
            //注册
            case 0x01:
                Log.i("LOCK_z", "readBack: " + (int) cmd[10]);
                // The last field read is cmd[29], so 30 characters are the minimum.
                if (cmd.length < 30) break;
                response = ResponseRegister.getResponseRegister();
                // Byte 3 of the frame is taken as the 485 address of the reporting device.
                response.setAddress_485(cmd[3]);
                response.setBySubCommand(cmd[10]);
                // Byte 11 splits into two nibbles: for 0x21 the main protocol is 2 and the second
                // protocol is 1.
                response.setByMainProtocol(cmd[11] >> 4);
                response.setBySecondProtocol(cmd[11] & 0x0f);
                response.setByEncryptType(cmd[12]);
                // 29 - 20 gives 9 entries, copied from cmd[13] through cmd[21], ending just before
                // the version bytes at 22.
                int[] preValue = new int[29 - 20];
                for (int i = 0; i < preValue.length; i++) {
                    preValue[i] = cmd[i + 13];
                }
                response.setPreValue(preValue);
                response.setByVerMax(cmd[22]);
                response.setByVerAux(cmd[23]);
                response.setByVerMin(cmd[24]);
                response.setByRes(cmd[25]);
                // The year is two bytes, low first: cmd[26] = 0x34 and cmd[27] = 0x12 give 0x1234.
                response.setwYear((cmd[27] & 0xffff) << 8 | (cmd[26] & 0xff));
                response.setByMonth(cmd[28]);
                response.setByDay(cmd[29]);
                // The key "register" and what 0 are the pair that case 0 of the handler reads
                // back.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putParcelable("register", response);
                message.what = 0;
                message.setData(bundle);
                handler.sendMessage(message);
                break;
            //硬件能力
            case 0x02:
                // The reserved copy reads up to cmd[25], so 26 characters are needed.
                if (cmd.length < 26) break;
                ResponseLockHardwareCapabity responseLockHardwareCapabity = ResponseLockHardwareCapabity.getResponseLockHardwareCapabity();
                responseLockHardwareCapabity.setBySubCommand(cmd[10]);
                responseLockHardwareCapabity.setByBoxNum(cmd[11]);
                // Each ability keeps its masked bit in place rather than shifting it down: cmd[12]
                // = 0x05 gives ability_1 = 1 and ability_3 = 4, with all others 0.
                responseLockHardwareCapabity.setByPerphlAbility_1(cmd[12] & 0x01);
                responseLockHardwareCapabity.setByPerphlAbility_2(cmd[12] & 0x02);
                responseLockHardwareCapabity.setByPerphlAbility_3(cmd[12] & 0x04);
                responseLockHardwareCapabity.setByPerphlAbility_4(cmd[12] & 0x08);
                responseLockHardwareCapabity.setByPerphlAbility_5(cmd[12] & 0x10);
                responseLockHardwareCapabity.setByPerphlAbility_6(cmd[12] & 0x20);
                responseLockHardwareCapabity.setByPerphlAbility_7(cmd[12] & 0x40);
                responseLockHardwareCapabity.setByPerphlAbility_8(cmd[12] & 0x80);
                // 26 - 13 gives 13 entries, copied from cmd[13] through cmd[25].
                int[] pre = new int[26 - 13];
                for (int i = 0; i < pre.length; i++) {
                    pre[i] =  cmd[i + 13];
                }
                responseLockHardwareCapabity.setPre(pre);

                Message messageLock = new Message();
                Bundle bundleLock = new Bundle();
                bundleLock.putParcelable("lockHardwareCapabity", responseLockHardwareCapabity);
                messageLock.what = 1;
                messageLock.setData(bundleLock);
                handler.sendMessage(messageLock);
                break;
            //心跳
            case 0x03:
                // The reserved copy reads cmd[12] through cmd[25], so 26 characters are needed.
                if (cmd.length < 26) break;
                responseHeartBeat = ResponseHeartBeat.getResponseHeartBeat();
                responseHeartBeat.setBySubCommand(cmd[10]);
                // As with the abilities, each alarm is the masked bit in place: cmd[11] = 0x80
                // gives alarm_8 = 128 and 0 for the other seven.
                responseHeartBeat.setByAlarm_1(cmd[11] & 0x01);
                responseHeartBeat.setByAlarm_2(cmd[11] & 0x02);
                responseHeartBeat.setByAlarm_3(cmd[11] & 0x04);
                responseHeartBeat.setByAlarm_4(cmd[11] & 0x08);
                responseHeartBeat.setByAlarm_5(cmd[11] & 0x10);
                responseHeartBeat.setByAlarm_6(cmd[11] & 0x20);
                responseHeartBeat.setByAlarm_7(cmd[11] & 0x40);
                responseHeartBeat.setByAlarm_8(cmd[11] & 0x80);
                int[] res = new int[26 - 12];
                for (int i = 0; i < res.length; i++) {
                    res[i] = cmd[i + 12];
                }
                responseHeartBeat.setByRes(res);
                Message messageHeartBeat = new Message();
                Bundle bundleHeartBeat = new Bundle();
                bundleHeartBeat.putParcelable("heartBeat", responseHeartBeat);
                messageHeartBeat.what = 2;
                messageHeartBeat.setData(bundleHeartBeat);
                handler.sendMessage(messageHeartBeat);
                break;
        }
    }

    /**
     *读取返回处理
     */
    private void parseReadData(char[] cmd) {

        // Used with Array.newInstance(byteClass, 16, 8), which yields the same byte[16][8] array
        // as new byte[16][8].
        Class byteClass = byte.class;
        ResponseGetTime responseGetTime;
        ResponseGetConfigParameter responseGetConfigParameter;
        ResponseGetDoorStatus responseGetDoorStatus;
        ResponseGetObjectStatus responseGetObjectStatus;
        ResponseGetPowerType responseGetPowerType;
        ResponseGetTemper responseGetTemper;

        if (cmd.length < 11) return;
        switch (cmd[10]) {
            //设备RTC获取时间
            case 0x01:
                // Fields run to cmd[21], so 22 characters are needed.
                if (cmd.length < 22) break;
                responseGetTime = ResponseGetTime.getResponseGetTime();
                responseGetTime.setBySubCommand(cmd[10]);
                // 14 - 11 gives 3 reserved entries from cmd[11] through cmd[13]; the time fields
                // follow at bytes 14 to 21.
                int[] res = new int[14 - 11];
                for (int i = 0; i < res.length; i++) {
                    res[i] = cmd[i + 11];
                }
                responseGetTime.setByRes(res);
                responseGetTime.setByYear(cmd[14]);
                responseGetTime.setByMonth(cmd[15]);
                responseGetTime.setByDay(cmd[16]);
                responseGetTime.setByWeek(cmd[17]);
                responseGetTime.setByHour(cmd[18]);
                responseGetTime.setByMinute(cmd[19]);
                responseGetTime.setBySecond(cmd[20]);
                responseGetTime.setByRes_TIME_T(cmd[21]);
                Message messageGetTime = new Message();
                Bundle bundleGetTime = new Bundle();
                bundleGetTime.putParcelable("getTime", responseGetTime);
                messageGetTime.what = 3;
                messageGetTime.setData(bundleGetTime);
                handler.sendMessage(messageGetTime);
                break;
            //获取配置参数
            case 0x02:
                // The final reserved block ends at cmd[225], so 226 characters are needed.
                if (cmd.length < 226) break;
                responseGetConfigParameter = ResponseGetConfigParameter.getResponseGetConfigParameter();
                responseGetConfigParameter.setBySubCommand(cmd[10]);
                // Layout after the subcommand: 11-13 reserved, 14 asset type, 15-16 reserved, 17
                // code length, 18-81 a 64-entry asset code, 82 door open time, 83-85 reserved, 86
                // cabinet LED time, 87 LED time, 88-93 reserved, 94 beep time, 95-97 reserved,
                // 98-225 a 128-entry block. sendSetConfigParameter writes the same layout with
                // every index 10 lower.
                int[] getConfig_res = new int[14 - 11];
                for (int i = 0; i < getConfig_res.length; i++) {
                    getConfig_res[i] = cmd[i + 11];
                }
                responseGetConfigParameter.setByRes(getConfig_res);
                responseGetConfigParameter.setByAssetType(cmd[14]);
                int[] asset_t_pre = new int[17 - 15];
                for (int i = 0; i < asset_t_pre.length; i++) {
                    asset_t_pre[i] = cmd[i + 15];
                }
                responseGetConfigParameter.setAsset_Code_info_t_pre(asset_t_pre);
                responseGetConfigParameter.setByAssetCodeLen(cmd[17]);
                int[] assetCode = new int[82 - 18];
                for (int i = 0; i < assetCode.length; i++) {
                    assetCode[i] = cmd[i + 18];
                }
                responseGetConfigParameter.setByAssetCode(assetCode);
                responseGetConfigParameter.setByDooropenTime(cmd[82]);
                int[] open_door_time_info_t_pre = new int[86 - 83];
                for (int i = 0; i < open_door_time_info_t_pre.length; i++) {
                    open_door_time_info_t_pre[i] = cmd[i + 83];
                }
                responseGetConfigParameter.setOpen_door_time_info_t_pre(open_door_time_info_t_pre);
                responseGetConfigParameter.setByCabinetLedOpenTime(cmd[86]);
                responseGetConfigParameter.setByLedopenTime(cmd[87]);
                int[] open_led_time_info_t_pre = new int[94 - 88];
                for (int i = 0; i < open_led_time_info_t_pre.length; i++) {
                    open_led_time_info_t_pre[i] = cmd[i + 88];
                }
                responseGetConfigParameter.setOpen_led_time_info_t_pre(open_led_time_info_t_pre);
                responseGetConfigParameter.setByBeepopenTime(cmd[94]);
                int[] open_beep_time_info_t_pre = new int[98 - 95];
                for (int i = 0; i < open_beep_time_info_t_pre.length; i++) {
                    open_beep_time_info_t_pre[i] = cmd[i + 95];
                }
                responseGetConfigParameter.setOpen_beep_time_info_t_pre(open_beep_time_info_t_pre);
                int[] reset = new int[226 - 98];
                for (int i = 0; i < reset.length; i++) {
                    reset[i] = cmd[i + 98];
                }
                responseGetConfigParameter.setByReset(reset);
                Message messageGetConfigParameter = new Message();
                Bundle bundleGetConfigParameter = new Bundle();
                bundleGetConfigParameter.putParcelable("getConfigParameter", responseGetConfigParameter);
                messageGetConfigParameter.what = 4;
                messageGetConfigParameter.setData(bundleGetConfigParameter);
                handler.sendMessage(messageGetConfigParameter);
                break;
            //获取柜门状态(获取全部柜门状态)
            case 0x03:
                Log.i("LOCK_zlwp", "parseReadData: 0x03");
                // The reserved block reads up to cmd[45], so 46 characters are needed.
                if (cmd.length < 46) break;
                responseGetDoorStatus = ResponseGetDoorStatus.getResponseGetDoorStatus();
                for (int i = 0; i < cmd.length; i++){

                }
                responseGetDoorStatus.setBySubCommand(cmd[10]);
                // Row i holds the 8 bits of cmd[11 + i], so the 16 bytes cmd[11] to cmd[26] give
                // 128 door flags.
                byte[][] doorStatus = (byte[][]) Array.newInstance(byteClass, 16, 8);
                int temp;
                for (int i = 0; i < 16; i++) {
                    for (int j = 0; j < 8; j++) {
                        // Masking with 2^j and dividing by 2^j leaves 0 or 1. With cmd[11] = 0x05
                        // and j = 2, 0x05 & 4 = 4 and 4 / 4 = 1, so doorStatus[0][2] = 1. The
                        // compound division narrows the double result back to int.
                        temp = cmd[i + 11] & (int)Math.pow(2,j);
                        temp /= Math.pow(2, j);
                        doorStatus[i][j] = (byte)temp;
                    }
                }
                responseGetDoorStatus.setByDoorStatus(doorStatus);
                // 46 - 27 gives 19 entries, copied from cmd[27] through cmd[45].
                int[] res_doorStatus = new int[46 - 27];
                for (int i = 0; i < res_doorStatus.length; i++) {
                    res_doorStatus[i] = cmd[i + 27];
                }
                Log.i("LOCK_Z", "parseReadData: 1" );
                responseGetDoorStatus.setByRes(res_doorStatus);
                // Set on the reader thread before the Message is posted, so sendGetDoorStatusSync
                // sees the reply without waiting for the handler; the callback for code 5 still
                // fires as well.
                mGetDoorStatus = responseGetDoorStatus;
                Message messageGetDoorStatus = new Message();
                Bundle bundleDeviceData = new Bundle();
                bundleDeviceData.putParcelable("getDoorStatus", responseGetDoorStatus);
                messageGetDoorStatus.what = 5;
                messageGetDoorStatus.setData(bundleDeviceData);
                handler.sendMessage(messageGetDoorStatus);
                Log.i("LOCK_Z", "parseReadData: 2" );
                break;
            //获取物体状态
            case 0x04:
                if (cmd.length < 46) break;
                responseGetObjectStatus = ResponseGetObjectStatus.getResponseGetObjectStatus();
                responseGetObjectStatus.setBySubCommand(cmd[10]);
                // Same bit order as the door flags, done by shift and mask: cmd[11] = 0x80 gives
                // objectStatus[0][7] = 1.
                byte[][] objectStatus = (byte[][]) Array.newInstance(byteClass, 16, 8);
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                        objectStatus[i][j - 1] = (byte) ((cmd[i+ 11] >> (j - 1)) & 1);
                    }
                }
                responseGetObjectStatus.setByObjectStatus(objectStatus);
                int[] res_ObjectStatus = new int[46 - 27];
                for (int i = 0; i < res_ObjectStatus.length; i++) {
                    res_ObjectStatus[i] = cmd[i + 27];
                }
                responseGetObjectStatus.setByRes(res_ObjectStatus);

                Message messageGetObjectStatus = new Message();
                Bundle bundleObjectStatus = new Bundle();
                bundleObjectStatus.putParcelable("getObjectStatus", responseGetObjectStatus);
                messageGetObjectStatus.what = 6;
                messageGetObjectStatus.setData(bundleObjectStatus);
                handler.sendMessage(messageGetObjectStatus);
                break;
            //获取电池或者外部电源
            case 0x05:
                // The reserved copy reads cmd[12] and cmd[13], so 14 characters are needed.
                if (cmd.length < 14) break;
                responseGetPowerType = ResponseGetPowerType.getResponseGetPowerType();
                responseGetPowerType.setBySubCommand(cmd[10]);
                responseGetPowerType.setByPowerType(cmd[11]);
                int[] res_PowerType = new int[14 - 12];
                for (int i = 0; i < res_PowerType.length; i++) {
                    res_PowerType[i] = cmd[i + 12];
                }
                responseGetPowerType.setByRes(res_PowerType);
                Message messageGetPowerType = new Message();
                Bundle bundleGetPowerType = new Bundle();
                bundleGetPowerType.putParcelable("getPowerType", responseGetPowerType);
                messageGetPowerType.what = 7;
                messageGetPowerType.setData(bundleGetPowerType);
                handler.sendMessage(messageGetPowerType);
                break;
            //获取柜内温度及控制温度
            case 0x06:
                // The lower-limit copy ends at cmd[155 + 127] = cmd[282], so 283 characters are
                // needed.
                if (cmd.length < 283) break;
                responseGetTemper = ResponseGetTemper.getResponseGetTemper();
                responseGetTemper.setBySubCommand(cmd[10]);
                // Box flags use the door bit layout: bit j of cmd[11 + i] becomes byBoxTemper[i][j
                // - 1].
                byte[][] byBoxTemper = (byte[][]) Array.newInstance(byteClass, 16, 8);
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                        byBoxTemper[i][j - 1] = (byte) ((cmd[i + 11] >> (j - 1)) & 1);
                    }
                }
                responseGetTemper.setByBoxTemper(byBoxTemper);
                // 156 - 28 gives 128 entries, one per box, copied from cmd[27] through cmd[154],
                // right after the 16 flag bytes.
                int[] wTemperContrlUpper = new int[156 - 28];
                for (int i = 0; i < wTemperContrlUpper.length; i++) {
                    wTemperContrlUpper[i] = cmd[i + 27];
                }
                responseGetTemper.setwTemperContrlUpper(wTemperContrlUpper);
                // Another 128 entries, copied from cmd[155] through cmd[282].
                int[] wTemperContrlLower = new int[156 - 28];
                for (int i = 0; i < wTemperContrlLower.length; i++) {
                    wTemperContrlLower[i] = cmd[i + 155];
                }
                responseGetTemper.setwTemperContrlLower(wTemperContrlLower);
                Message messageGetTemper = new Message();
                Bundle bundleGetTemper = new Bundle();
                bundleGetTemper.putParcelable("getTemper", responseGetTemper);
                messageGetTemper.what = 8;
                messageGetTemper.setData(bundleGetTemper);
                handler.sendMessage(messageGetTemper);
                break;
        }
    }

    /**
     *写回调处理
     */
    private void parseWriteData(char[] cmd) {
        if (cmd.length < 11) return;
        switch (cmd[10]) {
            //T1写回调
            case 0xD8:
                // The reserved copy reads cmd[11] through cmd[74], 64 entries, the same count that
                // sendT1 sends after its subcommand.
                if (cmd.length < 75) break;
                ResponseT1 responseT1 = ResponseT1.getResponseT1();
                responseT1.setBySubCommand(cmd[10]);
                int[] t1_res = new int[75 - 11];
                for (int i = 0; i < t1_res.length; i++) {
                    t1_res[i] = cmd[i + 11];
                }
                responseT1.setByRes(t1_res);
                Message messageT1 = new Message();
                Bundle bundle = new Bundle();
                bundle.putParcelable("t1", responseT1);
                messageT1.what = 10;
                messageT1.setData(bundle);
                handler.sendMessage(messageT1);
                break;
            //软开门回调以及配置参数异常 第一个字节表示错误标识
            case 0x01:
            case 0x02:
            case 0x03:
            case 0x04:
            case 0x05:
            case 0x06:
            case 0xdc:
            case 0xdb:
            {
                Message message = new Message();
                Bundle t2bundle = new Bundle();
                t2bundle.putInt("write",cmd[10]);
                t2bundle.putInt("error_code",cmd[1]);
                message.what = 9;
                message.setData(t2bundle);
                handler.sendMessage(message);
            }
            break;
            //运行状态回调
            case 0xda:
                // The reserved copy reads cmd[12] through cmd[17], so 18 characters are needed.
                if (cmd.length < 18) break;
                ResponseRunStatus responseRunStatus = ResponseRunStatus.getResponseRunStatus();
                responseRunStatus.setBySubCommand(cmd[10]);
                responseRunStatus.setByRunStatus(cmd[11]);
                int[] res = new int[18 - 12];
                for (int i = 0; i < res.length; i++) {
                    res[i] = cmd[i + 12];
                }
                responseRunStatus.setByRes(res);
                Message runStatus = new Message();
                Bundle runStatusBundle = new Bundle();
                runStatusBundle.putParcelable("runStatus", responseRunStatus);
                runStatus.what = 11;
                runStatus.setData(runStatusBundle);
                handler.sendMessage(runStatus);
                break;
            //升级回调
            case 0xDD:
                // The reserved copy reads cmd[15] and cmd[16], so 17 characters are needed; the
                // next data index comes from cmd[14] alone.
                if (cmd.length < 17) break;
                ResponseUpgrade responseUpgrade = ResponseUpgrade.getResponseUpgrade();
                responseUpgrade.setBySubCommand(cmd[10]);
                responseUpgrade.setByState(cmd[11]);
                responseUpgrade.setByPercent(cmd[12]);
                responseUpgrade.setByRes1(cmd[13]);
                responseUpgrade.setwNextDataIndex(cmd[14]);
                int[] upgradeRes = new int[17 - 15];
                for (int i = 0; i < upgradeRes.length; i++) {
                    upgradeRes[i] = cmd[i + 15];
                }
                responseUpgrade.setByRes2(upgradeRes);
                Message upgrade = new Message();
                Bundle upgradeBundle = new Bundle();
                upgradeBundle.putParcelable("upgrade", responseUpgrade);
                upgrade.what = 12;
                upgrade.setData(upgradeBundle);
                handler.sendMessage(upgrade);
                break;
            default:
                break;
        }
    }

    /**
     * 写数据到RS485
     */
    private void write(int protocol, int cmd, int[] data) { UartLock.write(protocol, cmd, data); }

    /**
     * Posts code 4 with no data attached, so the handler passes null to
     * responseGetConfigParameter; tBundle is created but never attached to tMsg.
     */
    public void Error()
    {
        tMsg = new Message();
        tBundle = new Bundle();
        tMsg.what = 4;
        handler.sendMessage(tMsg);
    }



    /**
     * Only the first call builds the instance, starts the reader thread and keeps its callback;
     * callBack is ignored on every later call.
     */
    public static LOCK_JNI getLOCKJni(LOCK_CallBack callBack) {
        if (lockJni == null)
            lockJni = new LOCK_JNI(callBack);
        return lockJni;
    }

    /**
     * 注册
     */
    public void sendRegister(int address_485, SendRegister sendRegister) {
        // The payload has 8 entries: the subcommand, then byRes copied into 1 to 7. Fewer than 7
        // values leave zeros, and more than 7 throw on the pool thread, so nothing is written.
        // Class 0x10 is the one readBack treats as a device request.
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[7 - 0 + 1];
                sendData[0] = sendRegister.getBySubCommand();
                int[] byRes = sendRegister.getByRes();
                for (int i = 0; i < byRes.length; i++){
                    sendData[i + 1] = byRes[i];
                }
                write(address_485, 0x10, sendData);
            }
        });
    }


    /**
     * 获取硬件能力
     */
    public void sendLockHardwareCapabity(int address_485, SendLockHardwareCapabity sendLockHardwareCapabity) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // Same 8-entry shape as sendRegister: byRes may hold at most 7 values.
                int[] sendData = new int[7 - 0 + 1];
                sendData[0] = sendLockHardwareCapabity.getBySubCommand();
                int[] byRes = sendLockHardwareCapabity.getByRes();
                for (int i = 0; i < byRes.length; i++){
                    sendData[i + 1] = byRes[i];
                }
                write(address_485, 0x10, sendData);
            }
        });
    }

    /**
     * 心跳包返回
     */
    public void sendHeartBeat(int address_485, SendHeartBeat sendHeartBeat) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // A one-entry payload, just the subcommand, sent with the request class 0x10.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendHeartBeat.getBySubCommand();
                write(address_485, 0x10, sendData);
            }
        });
    }

    /**
     * 获取时间
     */
    public void sendGetTime(int address_485, SendGetTime getTime) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // Class 0x20 is the read class, so the reply comes back through parseReadData,
                // case 0x01 for time.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = getTime.getBySubCommand();
                write(address_485, 0x20, sendData);
            }
        });
    }

    /**
     * 配置参数
     */
    public void sendGetConfigParameter(int address_485, SendGetConfigParameter sendGetConfigParameter) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // The subcommand alone; the 226-character reply is decoded by parseReadData case
                // 0x02.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendGetConfigParameter.getBySubCommand();
                write(address_485, 0x20, sendData);
            }
        });
    }

    /**
     * 获取柜门状态
     */
    public void sendGetDoorStatus(int address_485, SendGetDoorStatus doorStatus) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 36 entries: [0] subcommand, [1..16] the packed door bits, [17..35] 19 reserved
                // values. This is the 46-character reply layout with indices 10 lower.
                int[] sendData = new int[35 - 0 + 1];
                int n = 0;
                sendData[n++] = doorStatus.getBySubCommand();
                byte[][] byDoorCtrl = doorStatus.getByDoorStatus();
                for (int i = 0; i < 16; i++) {
                    for (int j = 0; j < 8; j++) {
                        // Column j is bit j, low bit first as the reply and openDoor read them.
                        // For example, {1,0,0,0,0,0,0,0} packs to 0x01. Entries must be 0 or 1, or
                        // they spill into neighbouring bits.
                        sendData[i + 1] = sendData[i + 1] | byDoorCtrl[i][j] << j;
                    }
                }
                // byRes must hold at least 19 values, and getByDoorStatus must be at least 16 by
                // 8, or the task throws before writing.
                int[] byRes = doorStatus.getByRes();
                for (int i = 0; i < 19; i++){
                    sendData[i + 17] = byRes[i];
                }
                write(address_485, 0x20, sendData);
            }
        });
    }

    //同步返回，最多等待2秒
    public  ResponseGetDoorStatus sendGetDoorStatusSync(int address_485, SendGetDoorStatus doorStatus)
    {
        // Cleared before the query goes out, so a quick reply is not wiped after it arrives.
        mGetDoorStatus = null;
        // Blocks the caller for up to about 2 seconds. The reply does not need the handler,
        // because the parser stores it straight into mGetDoorStatus from the reader thread, so
        // calling this on the handler's own thread still returns. The first door-status reply
        // parsed after the clear ends the wait, whatever request produced it.
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];
                int n = 0;
                sendData[n++] = doorStatus.getBySubCommand();
                byte[][] byDoorCtrl = doorStatus.getByDoorStatus();
                for (int i = 0; i < 16; i++) {
                    for (int j = 0; j < 8; j++) {
                        sendData[i + 1] = sendData[i + 1] | byDoorCtrl[i][j] << j;
                    }
                }
                int[] byRes = doorStatus.getByRes();
                for (int i = 0; i < 19; i++){
                    sendData[i + 17] = byRes[i];
                }
                write(address_485, 0x20, sendData);
            }
        });
        // Kept only for the log line that follows.
        sendtime = System.currentTimeMillis();
        Log.i("LOCK_Z", "getLockStatusstart  System.currentTimeMillis() = " +sendtime);
        long time = 2000;
        long timeOut = System.currentTimeMillis()+time;
        // Each pass re-reads the field under the monitor. Empty, it recomputes the time left and
        // sleeps 50 ms, so roughly 40 passes fit in the 2000 ms. An interrupt is printed and the
        // loop continues.
        while(time > 0)
        {
            synchronized(this)
            {
                if(mGetDoorStatus ==null)
                {
                    time = timeOut - System.currentTimeMillis();
                    try{Thread.sleep(50);}catch (InterruptedException e){e.printStackTrace();}
                }
                else
                {
                    return mGetDoorStatus;
                }
            }
        }
        // Reached when no reply arrived within the window.
        return null;
    }
    /**
     * 获取物体状态
     */
    public void sendGetObjectStatus(int address_485, SendGetObjectStatus sendGetObjectStatus) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 36 entries like the door query; byRes must hold at least 19 values, copied to
                // indices 17 through 35.
                int[] sendData = new int[35 - 0 + 1];
                int n = 0;
                sendData[n++] = sendGetObjectStatus.getBySubCommand();
                byte[][] byObjectStatus = sendGetObjectStatus.getByObjectStatus();
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                int[] byRes = sendGetObjectStatus.getByRes();
                for (int i = 0; i < 19; i++){
                    sendData[i + 17] = byRes[i];
                }
                write(address_485, 0x20, sendData);
            }
        });
    }

    /**
     * 获取电池或者外部电源
     */
    public void sendGetPowerType(int address_485, SendGetPowerType sendGetPowerType) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // Just the subcommand; parseReadData case 0x05 decodes the reply.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendGetPowerType.getBySubCommand();
                write(address_485, 0x20, sendData);
            }
        });
    }

    /**
     * 获取柜内温度及控制温度
     */
    public void sendGetTemper(int address_485, SendGetTemper getTemper) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 32 entries: the subcommand at 0, and 15 values from byRes at indices 17 through
                // 31, so byRes needs at least 15.
                int[] sendData = new int[31 - 0 + 1];
                int n = 0;
                sendData[n++] = getTemper.getBySubCommand();
                byte[][] byBoxTemper = getTemper.getByBoxTemper();
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                int[] byRes = getTemper.getByRes();
                for (int i = 0; i < 15; i++){
                    sendData[i + 17] = byRes[i];
                }
                write(address_485, 0x20, sendData);
            }
        });
    }

    /**
     * 设置时间
     */
    public void sendSetTime(int address_485, SendSetTime setTime) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 12 entries matching the time reply shifted down by 10: [1..3] reserved, [4] year
                // through [10] second, [11] the trailing field. byRes needs at least 3 values.
                int[] sendData = new int[11 - 0 + 1];
                sendData[0] = setTime.getBySubCommand();
                int[] byRes = setTime.getByRes();
                for (int i = 0; i < 3; i++){
                    sendData[i + 1] = byRes[i];
                }
                sendData[4] = setTime.getByYear();
                sendData[5] = setTime.getByMonth();
                sendData[6] = setTime.getByDay();
                sendData[7] = setTime.getByWeek();
                sendData[8] = setTime.getByHour();
                sendData[9] = setTime.getByMinute();
                sendData[10] = setTime.getBySecond();
                sendData[11] = setTime.getByRes_TIME_T();
                // Class 0x30 is the write class; any acknowledgement returns through
                // parseWriteData.
                write(address_485, 0x30, sendData);

            }
        });
    }

    /**
     * 设置配置参数
     */
    public void sendSetConfigParameter(int address_485, SendSetConfigParameter sendSetConfigParameter) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 216 entries laid out like the config reply with indices 10 lower, ending with
                // the 128-entry block at 88 to 215. Each source array must be at least as long as
                // its loop count or the task throws before writing.
                int[] sendData = new int[215 - 0 + 1];
                int n = 0;
                sendData[n++] = sendSetConfigParameter.getBySubCommand();
                int[] byRes = sendSetConfigParameter.getByRes();
                for (int i = 0; i < 3; i++){
                    sendData[i + 1] = byRes[i];
                }
                // n is 1 after the subcommand, so this writes index 4, the asset type slot.
                sendData[n+3] = sendSetConfigParameter.getByAssetType();
                int[] asset_Code_info_t = sendSetConfigParameter.getAsset_Code_info_t_pre();
                for (int i = 0; i < 2; i++){
                    sendData[i + 5] = asset_Code_info_t[i];
                }
                sendData[7] = sendSetConfigParameter.getByAssetCodeLen();
                int[] byAssetCode = sendSetConfigParameter.getByAssetCode();
                for (int i = 0; i < 64; i++){
                    sendData[i + 8] = byAssetCode[i];
                }
                sendData[72] = sendSetConfigParameter.getByDooropenTime();
                int[] open_door_time_info_t_pre = sendSetConfigParameter.getOpen_door_time_info_t_pre();
                for (int i = 0; i < 3; i++){
                    sendData[i + 73] = open_door_time_info_t_pre[i];
                }
                sendData[76] = sendSetConfigParameter.getByCabinetLedOpenTime();
                sendData[77] = sendSetConfigParameter.getByLedopenTime();
                int[] open_led_time_info_t_pre = sendSetConfigParameter.getOpen_led_time_info_t_pre();
                for (int i = 0; i < 6; i++){
                    sendData[i + 78] = open_led_time_info_t_pre[i];
                }
                sendData[84] = sendSetConfigParameter.getByBeepopenTime();
                int[] open_beep_time_info_t_pre = sendSetConfigParameter.getOpen_beep_time_info_t_pre();
                for (int i = 0; i < 3; i++){
                    sendData[i + 85] = open_beep_time_info_t_pre[i];
                }
                byRes = sendSetConfigParameter.getByReset();
                for (int i = 0; i < 128; i++){
                    sendData[i + 88] = byRes[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }

    /**
     * 远程开关柜门
     */
    public void sendSetDoorStatus(int address_485, SendSetDoorStatus sendSetDoorStatus) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];
                int n = 0;
                sendData[n++] = sendSetDoorStatus.getBySubCommand();
                byte[][] byDoorCtrl = sendSetDoorStatus.getByDoorCtrl();
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                byte[][] byDoor = sendSetDoorStatus.getByDoor();
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                // Three values from byRes fill indices 33 to 35 of the 36-entry frame.
                int[] byRes = sendSetDoorStatus.getByRes();
                for (int i = 0; i < 3; i++){
                    sendData[i + 33] = byRes[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }
    /**
     * Forwards to the same native flag that the constructor sets to 1 before starting read.
     */
    public void setFlag(int count)
    {
        setflag(count);
    }
    /**
     * Doors are numbered from 1. The math amounts to bit = (door_num - 1) % 8 and byte = (door_num
     * - 1) / 8: door 8 gives 0x80 in byte 0, door 9 gives 0x01 in byte 1, and door 16 gives 0x80
     * in byte 1. Door 0 maps like door 8. Doors 1 to 128 fit the 16 bytes.
     */
    public void openDoor(int address_485, int door_num)
    {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];

                // 0x03 is the subcommand this frame carries; the write reply for it is reported
                // through what code 9.
                sendData[0] = 0x03;
                int code = 0;
                int bit = door_num%8;
                if(bit == 0)
                {
                    bit =8;
                }
                bit--;
                code = 1 << bit;

                //第8、16…号门属于上一个字节
                int index = door_num/8;

                if((door_num%8 == 0)&& (index>= 1))
                {
                    index = index-1;
                }
                // Bytes 1 to 16 choose which door is acted on, and bytes 17 to 32 give its target
                // state. Opening sets the bit in both, so only the named door is affected.
                sendData[1+index] = code;
                sendData[1 + 16 + index] = code;
                write(address_485, 0x30, sendData);
            }
        });

    }
    /**
     * Uses the same door-to-bit mapping as openDoor, but leaves the state byte at 0 so the
     * selected door is driven to the other state.
     */
    public void closeDoor(int address_485, int door_num)
    {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];

                sendData[0] = 0x03;
                int code = 0;
                int bit = door_num%8;
                if(bit == 0)
                {
                    bit =8;
                }
                bit--;
                code = 1 << bit;

                //第8、16…号门属于上一个字节
                int index = door_num/8;

                if((door_num%8 == 0)&& (index>= 1))
                {
                    index = index-1;
                }
                code = 1 << bit;
                sendData[1+index] = code;

                // 0 << bit is always 0, so the state byte for this door stays clear.
                code = 0 << bit;

                sendData[1 + 16 + index] = code;
                write(address_485, 0x30, sendData);
            }
        });

    }

    /**
     * 远程开关柜指示灯
     */
    public void sendSetLedCtrl(int address_485, SendSetLedCtrl sendSetLedCtrl) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 36 entries: [0] subcommand, [1] cabinet LED, [2..17] 16 control values, [18..33]
                // 16 LED values, [34..35] 2 reserved. The three arrays need at least 16, 16 and 2
                // entries.
                int[] sendData = new int[35 - 0 + 1];
                int an = 0;
                sendData[an++] = sendSetLedCtrl.getBySubCommand();
                sendData[an++] = sendSetLedCtrl.getByCabinetLed();
                int[] byLedCtrl = sendSetLedCtrl.getByLedCtrl();
                for (int i = 0; i < 16; i++) {
                    Log.d("LOCK_Z", "byLedCtrl = " + byLedCtrl[i]);
                    sendData[i + 2] = byLedCtrl[i];
                }

                int[] byLed = sendSetLedCtrl.getByLed();
                for (int i = 0; i < 16; i++) {
                    Log.d("LOCK_Z", "byLed = " + byLed[i]);
                    sendData[i + 18] = byLed[i];
                }
                int[] byRes = sendSetLedCtrl.getByRes();
                for (int i = 0; i < 2; i++){
                    sendData[i + 34] = byRes[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }
    /**
     * Subcommand 0x04, with status in byte 1, the cabinet LED slot of sendSetLedCtrl. The door bit
     * goes into byte 2 + index as the select mask and 18 + index as the state; for door 3 the bit
     * is 2 and the code 4, so sendData[2] = sendData[18] = 4.
     */
    public void openLed(int address_485, int status, int door_num)
    {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];

                sendData[0] = 0x04;
                sendData[1] = status;

                int bit = door_num%8;
                if(bit == 0)
                {
                    bit = 8;
                }
                bit--;
                int code = 0;
                code = 1 << bit;
                int index = door_num/8;
                if((door_num%8 == 0) && (index >= 1))
                {
                    index = index-1;
                }
                sendData[2+index] = code;

                sendData[2 + 16 + index] = code;
                write(address_485, 0x30, sendData);
            }
        });
    }

    /**
     * Same mapping as openLed, but the state byte at 18 + index stays 0 while the select byte is
     * set.
     */
    public void closeLed(int address_485, int status, int door_num)
    {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[35 - 0 + 1];

                sendData[0] = 0x04;
                sendData[1] = status;
                int bit = door_num%8;
                if(bit == 0)
                {
                    bit = 8;
                }
                bit--;
                int code = 0;
                code = 1 << bit;
                int index = door_num/8;
                if((door_num%8 == 0) && (index >= 1))
                {
                    index = index-1;
                }
                sendData[2+index] = code;

                code = 0 << bit;
                sendData[2 + 16 + index] = code;
                write(address_485, 0x30, sendData);
            }
        });
    }
    /**
     * 远程开关柜蜂鸣器
     */
    public void sendSetBeepCtrl(int address_485, SendSetBeepCtrl sendSetBeepCtrl) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // Four entries: the subcommand, the beep value, and two reserved values from
                // byRes.
                int[] sendData = new int[3 - 0 + 1];

                sendData[0] = sendSetBeepCtrl.getBySubCommand();
                sendData[1] = sendSetBeepCtrl.getByBeep();
                int[] byRes = sendSetBeepCtrl.getByRes();
                for (int i = 0; i < 2; i++){
                    sendData[i + 2] = byRes[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }

    /**
     * 设置柜内温度及控制温度
     */
    public void sendSetTemper(int address_485, SendSetTemper sendSetTemper) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // 288 entries: [0] subcommand, [1..16] box flags, [17..144] upper limits,
                // [145..272] lower limits, [273..287] reserved.
                int[] sendData = new int[287 - 0 + 1];

                int n = 0;
                sendData[n++] = sendSetTemper.getBySubCommand();
                byte[][] byBoxTemper = sendSetTemper.getByBoxTemper();
                for (int i = 0; i < 16; i++) {
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                int[] wTemperContrlUpper = sendSetTemper.getwTemperContrlUpper();
                for (int i = 0; i < 128; i++){
                    for (int j = 1; j <= 8; j++) {
                    }
                }
                // wTemperContrlLower needs at least 128 values and byRes at least 15.
                int[] wTemperContrlLower = sendSetTemper.getwTemperContrlLower();
                for (int i = 0; i < 128; i++){
                    sendData[i + 145] = wTemperContrlLower[i];
                }
                int[] byRes = sendSetTemper.getByRes();
                for (int i = 0; i < 15; i++){
                    sendData[i + 273] = byRes[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }
    /**
     * Sets a single box: its flag bit in cmd[1 + index] using the door mapping, its upper limit at
     * cmd[16 + door_num] and its lower at cmd[144 + door_num]. Door 1 uses cmd[1] = 1, cmd[17] and
     * cmd[145], and door 128 uses cmd[144] and cmd[272], matching the blocks of sendSetTemper.
     */
    public void setBoxTemper(int address_485, int door_num, int up,int low)
    {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] cmd = new int[287 - 0 + 1];

                cmd[0] = 0x06;

                int bit = door_num%8;
                if(bit == 0)
                {
                    bit = 8;
                }
                bit--;
                int code = 1;
                code = code << bit;

                int index = door_num/8;
                if((door_num%8 == 0) && (index >= 1))
                {
                    index = index-1;
                }

                cmd[1+index] = code;

                cmd[16+door_num] = up;
                cmd[16+128+door_num] = low;
                write(address_485, 0x30, cmd);
            }
        });
    }


    /**
     * 65 entries: the subcommand and then 64 values from res, which must hold at least 64; the
     * 0xD8 write reply carries the same 64-entry block.
     */
    public void sendT1(int address_485, SendT1 sendT1) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                int[] sendData = new int[64 - 0 + 1];
                sendData[0] = sendT1.getBySubCommand();
                int[] res = sendT1.getByRes();
                for (int i = 0; i < sendData.length - 1; i++){
                    sendData[i + 1] = res[i];
                }
                write(address_485, 0x30, sendData);
            }
        });
    }

    public void sendRunStatus(int address_485, SendRunStatus sendRunStatus) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // The subcommand alone, sent with the write class; parseWriteData case 0xda
                // decodes the status reply.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendRunStatus.getBySubCommand();
                write(address_485, 0x30, sendData);
            }
        });
    }

    public void sendIntoBoot(int address_485, SendIntoBoot sendIntoBoot) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // The subcommand alone, sent with the write class.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendIntoBoot.getBySubCommand();
                write(address_485, 0x30, sendData);
            }
        });
    }

    public void sendPreUpgrade(int address_485, SendPreUpgrade sendPreUpgrade) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {
                // The subcommand alone, sent with the write class.
                int[] sendData = new int[0 - 0 + 1];
                sendData[0] = sendPreUpgrade.getBySubCommand();
                write(address_485, 0x30, sendData);
            }
        });
    }

    /**
     * Frame: [0] subcommand, [1..7] zeros, [8..9] pack index, [10..11] data length, [12..15] file
     * size, all low byte first, then the slice from index 16. With a data length of 128 and a
     * 300-byte file the frame has 144 entries, and the size bytes are 0x2C, 0x01, 0, 0.
     */
    public void sendUpgrade(int address_485, SendUpgrade sendUpgrade) {
        tPool.execute(new Runnable() {
            @Override
            public void run() {

                int n = 0;
                int[] sendData = new int[sendUpgrade.getwCurrentDataLen() + 15 + 1];
                sendData[n++] = sendUpgrade.getBySubCommand();
                for (int i = 1; i < 8; i++) sendData[n++] = 0;
                String upgrade_file_name = sendUpgrade.getPbyUpgradeFile();
                File file = new File(upgrade_file_name);
                //读取File长度
                long fileSize = 0;
                FileInputStream is = null;

                fileSize = file.length();
                int cur_index = sendUpgrade.getwCurrentPackIndex();
                int cur_len = sendUpgrade.getwCurrentDataLen();
                sendData[8] = cur_index & 0xff;
                sendData[9] = cur_index >>8;
                sendData[10] = cur_len & 0xff;
                sendData[11] = cur_len >>8;
                sendData[12] = (int) (fileSize & 0xff);
                sendData[13] = (int) ((fileSize >>8) & 0xff);
                sendData[14] = (int) ((fileSize >>16) & 0xff);
                sendData[15] = (int) ((fileSize >>24) & 0xff);
                //将所有的分片预先加载到内存中
                if(cur_index == 0)
                {
                    // Pack index 0 starts a new upgrade, rereading the whole file. A call with any
                    // other index first finds no slice and returns without writing.
                    mFileMap.clear();
                    try {

                        byte[] buffer = null;
                        is = new FileInputStream(file);
                        int length = 0;
                        for(int i = 0 ;;i++)
                        {
                            // Slices are cut until i * len reaches the size: for 300 bytes in
                            // 128-byte slices, i = 0, 1 and 2 are stored, and i = 3 stops because
                            // 384 >= 300.
                            if(i*cur_len >= fileSize)
                            {
                                break;
                            }
                            buffer = new byte[cur_len];
                            // read may fill less than the buffer, as the final 44 bytes of the
                            // example do; the full-length buffer is stored anyway, so its unfilled
                            // tail is zeros and is sent as well.
                            length = is.read(buffer);
                            Log.d("lwpp", "index = "+i + "   read = "+length);
                            mFileMap.put(i, buffer);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if(null != is){
                            try {
                                is.close();
                            } catch (Exception e) {
                                System.out.println("关闭文件输入流失败");
                            }
                        }
                    }
                }
                //分片内存中读取到byte数组，发送
                Log.d("lwp", "curIndex = "+cur_index +"--- mFileMap size = "+mFileMap.size());
                byte[] temp = mFileMap.get(cur_index);
                if(temp == null) return;
                for(int i = 0; i < temp.length; i++)
                {
                    // Java bytes are signed, so a file byte of 0xFF is copied into the int frame
                    // as -1.
                    sendData[i+15+1] = temp[i];
                }
                // Class 0x30; the progress reply, subcommand 0xDD, is decoded in parseWriteData
                // and delivered as what code 12.
                write(address_485, 0x30, sendData);
            }
        });
    }
}
