/*
 * Callbacks that LOCK.getLOCK hands to LOCK_JNI. There is one method for each reply type, and each
 * takes the matching response object.
 */
package lock;

public interface LOCK_CallBack {
    public void responseGetConfigParameter(ResponseGetConfigParameter ret);
    public void responseGetDoorStatus(ResponseGetDoorStatus ret);
    public void responseGetObjectStatus(ResponseGetObjectStatus ret);
    public void responseGetPowerType(ResponseGetPowerType ret);
    public void responseGetTemper(ResponseGetTemper ret);
    public void responseGetTime(ResponseGetTime ret);
    public void responseHeartBeat(ResponseHeartBeat ret);
    public void responseLockHardwareCapabity(ResponseLockHardwareCapabity ret);
    public void responseRegister( ResponseRegister ret);
    public void responseRunStatus(ResponseRunStatus ret);
    public void responseT1( ResponseT1 ret);
    public void responseUpgrade(ResponseUpgrade ret);
    /**
     * Unlike the other methods, this one gets a command code and an error code instead of a
     * response object.
     */
    public void responseWrite(int cmd, int errorCode);
}
