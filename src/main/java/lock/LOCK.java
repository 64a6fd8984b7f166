package lock;

/**
 * Each method only forwards its arguments unchanged to the shared LOCK_JNI object. No address or
 * payload checking happens in this class.
 */
public class LOCK
{
    /**
     * This field is public and mutable, so assigning it from elsewhere changes what getLOCK
     * returns next.
     */
    public static LOCK lock;

    /**
     * This is static and set in the constructor, so it belongs to the one instance that getLOCK
     * creates.
     */
    private static LOCK_JNI lockJni;

    private LOCK_CallBack callBack;
    private LOCK(LOCK_CallBack callBack)
    {
        // The callback goes straight to LOCK_JNI, and this class keeps no copy of it.
        lockJni=LOCK_JNI.getLOCKJni(callBack);
    }
    /**
     * Only the first call creates the instance. Later calls return it and ignore their callback
     * argument, so passing a different callback afterwards has no effect here.
     */
    public static LOCK getLOCK(LOCK_CallBack callBack)
    {

        if(lock==null)
        {
            lock=new LOCK(callBack);

        }
        return lock;
    }
    /**
     * Both holders are created per LOCK instance, and ResponseCMD has no members.
     */
    public SendCMD sendCMD=new SendCMD();
    public ResponseCMD responseCMD=new ResponseCMD();
    /**
     * 发送注册包
     * @param address_485
     * @param register
     */
    public  void SendResister(int address_485, SendRegister register){
        lockJni.sendRegister(address_485,register);
    }

    /**
     * 发送查询指定地址锁体型号
     * @param address_485
     * @param lockHardwareCapabity
     */
    public void SendLockHardwareCapabity(int address_485, SendLockHardwareCapabity lockHardwareCapabity){

        lockJni.sendLockHardwareCapabity(address_485,lockHardwareCapabity);

    }
    /**
     * 发送心跳包
     * @param address_485
     * @param heartBeat
     */
    public  void SendHeartBeat(int address_485, SendHeartBeat heartBeat){
        lockJni.sendHeartBeat(address_485,heartBeat);
    }
    /**
     * 发送查询时间包
     * @param address_485
     * @param getTime
     */
    public void SendGetTime(int address_485, SendGetTime getTime){
        lockJni.sendGetTime(address_485,getTime);
    }
    /**
     * 发送设置时间包
     * @param address_485
     * @param sendTime
     */
    public void SendSetTime(int address_485, SendSetTime sendTime){
        lockJni.sendSetTime(address_485,sendTime);
    }


    /**
     * 查询配置参数
     * @param address_485
     * @param getConfigParameter
     */
    public void sendGetConfigParameter(int address_485, SendGetConfigParameter getConfigParameter) {
        lockJni.sendGetConfigParameter(address_485,getConfigParameter);
    }


    /**
     * 查询锁具门禁状态值
     * @param address_485
     * @param getDoorStatus
     */
    public void  sendGetDoorStatus(int address_485, SendGetDoorStatus getDoorStatus){
        lockJni.sendGetDoorStatus(address_485,getDoorStatus);
    }

    /**
     * 同步等待锁门状态
     * @param address_485
     * @param getDoorStatus
     * @return 门状态应答
     */
    public ResponseGetDoorStatus sendGetDoorStatusSync(int address_485, SendGetDoorStatus getDoorStatus){
       // This is the only call here that hands back a reply. Every other send method returns void.
       return lockJni.sendGetDoorStatusSync(address_485,getDoorStatus);
    }

    /**
     * 查询物品传感器状态
     * @param address_485
     * @param getObjectStatus
     */
    public void sendGetObjectStatus(int address_485, SendGetObjectStatus getObjectStatus){
        lockJni.sendGetObjectStatus(address_485,getObjectStatus);
    }

    /**
     * 查询供电类型
     * @param address_485
     * @param getPowerType
     */
    public void sendGetPowerType(int address_485, SendGetPowerType getPowerType) {
        lockJni.sendGetPowerType(address_485,getPowerType);
    }

    /**
     * 查询控制柜锁温度
     * @param address_485
     * @param getTemper
     */
    public void sendGetTemper(int address_485, SendGetTemper  getTemper) {
        lockJni.sendGetTemper(address_485,getTemper);
    }

    /**
     * 发送设置配置参数
     * @param address_485
     * @param setConfigParameter
     */
    public void sendSetConfigParameter(int address_485, SendSetConfigParameter  setConfigParameter) {
        lockJni.sendSetConfigParameter(address_485,setConfigParameter);
    }

    /**
     * 发送控制门开关
     * @param address_485
     * @param setDoorStatus
     */
    public void sendSetDoorStatus(int address_485, SendSetDoorStatus setDoorStatus) {
        lockJni.sendSetDoorStatus(address_485,setDoorStatus);
    }


    /**
     *  设置开锁柜 地址
     * @param address_485
     * @param bylocal
     */
    public void openDoor(int address_485,int bylocal){

        // openDoor and closeDoor pass plain ints rather than a Send object, and the slot number is
        // forwarded exactly as given.
        lockJni.openDoor(address_485,bylocal);
    }

    /**
     * 设置发送标志
     * @param flag
     */
    public void setFlag(int flag){
        // The flag is forwarded as given. This class keeps no copy, so it cannot report the
        // current value.
        lockJni.setFlag(flag);
    }

    /**
     *  设置关闭地址
     * @param address_485
     * @param local
     */
    public void closeDoor(int address_485, int local) {
        lockJni.closeDoor(address_485,local);
    }


    /**
     * 发送控制LED 灯的控制
     * @param address_485
     * @param setLedCtrl
     */
    public void sendSetLedCtrl(int address_485, SendSetLedCtrl setLedCtrl) {
        lockJni.sendSetLedCtrl(address_485,setLedCtrl);
    }

    /**
     *  发送打开led
     * @param address_485
     * @param led_status
     * @param bylocal
     *
     */
    public void openLed(int address_485,int led_status, int bylocal){

        // led_status comes before bylocal, and closeLed uses the same argument order.
        lockJni.openLed(address_485,led_status ,bylocal);
    }
    /**
     *  发送关闭led
     * @param address_485
     * @param led_status
     * @param bylocal
     */
    public void closeLed(int address_485, int led_status , int bylocal) {

        lockJni.closeLed(address_485,led_status, bylocal);
    }

    /**
     * 发送设置锁的温度
     * @param address_485
     * @param setTemper
     */
    public void sendSetTemper(int address_485, SendSetTemper setTemper) {
        lockJni.sendSetTemper(address_485,setTemper);
    }

    /**
     * 发送setBoxTemper
     * @param address_485
     * @param bylocal
     * @param upper
     * @param lower
     *
     */
    public void setBoxTemper(int address_485, int bylocal, int upper, int lower) {
    // upper is passed before lower, so swapping the arguments here would swap the limits.
    lockJni.setBoxTemper(address_485,bylocal,upper,lower);

    }

    /**
     * 发送进入boot
     * @param address_485
     * @param intoBoot
     */
    public void sendIntoBoot(int address_485, SendIntoBoot intoBoot) {
        // sendIntoBoot, sendPreUpgrade and sendUpgrade are independent forwards, and nothing here
        // enforces an order between them.
        lockJni.sendIntoBoot(address_485,intoBoot);
    }

    /**
     * 升级准备
     * @param address_485
     * @param preUpgrade
     */
    public void sendPreUpgrade(int address_485, SendPreUpgrade preUpgrade) {
        lockJni.sendPreUpgrade(address_485,preUpgrade);
    }

    /**
     * 查询运行状态
     * @param address_485
     * @param runStatus
     */
    public void sendRunStatus(int address_485, SendRunStatus runStatus) {
        lockJni.sendRunStatus(address_485,runStatus);
    }

    /**
     * 发送升级
     * @param address_485
     * @param upgrade
     */
    public void sendUpgrade(int address_485, SendUpgrade upgrade) {
        lockJni.sendUpgrade(address_485,upgrade);
    }

}
