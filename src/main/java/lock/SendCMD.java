/*
 * Gathers the shared request objects into one holder. The constructor fetches each Send type's
 * instance through its static getter and stores it in a public field. Each getter returns one
 * instance per class, so every SendCMD sees the same twenty objects. A setter called through one
 * SendCMD, for example register.setByRes, is therefore visible through all the others.
 */
package lock;

public class SendCMD {

    public SendRegister register;
    public SendLockHardwareCapabity sendLockHardwareCapabity;
    public SendHeartBeat sendHeartBeat;
    public SendGetTime getTime;
    public SendGetConfigParameter getConfigParameter;
    public SendGetDoorStatus getDoorStatus;
    public SendGetObjectStatus getObjectStatus;
    public SendGetPowerType getPowerType;
    public SendGetTemper getTemper;
    public SendSetTime setTime;
    public SendSetConfigParameter setConfigParameter;
    public SendSetDoorStatus setDoorStatus;
    public SendSetLedCtrl setLedCtrl;
    public SendSetBeepCtrl setBeepCtrl;
    public SendSetTemper setTemper;
    public SendPreUpgrade preUpgrade;
    public SendIntoBoot intoBoot;
    public SendUpgrade upgrade;
    public SendT1 T1;
    public SendRunStatus runStatus;

    /**
     * Each getter creates its instance on first use, so whichever SendCMD is built first triggers
     * those creations. The fields are public and non-final, so reassigning one changes only this
     * holder and not the singleton.
     */
    public SendCMD() {
        this.register = SendRegister.getSendRegister();
        this.sendLockHardwareCapabity = SendLockHardwareCapabity.getSendLockHardwareCapabity();
        this.sendHeartBeat = SendHeartBeat.getSendHeartBeat();
        this.getTime = SendGetTime.getSendGetTime();
        this.getConfigParameter = SendGetConfigParameter.getSendGetConfigParameter();
        this.getDoorStatus = SendGetDoorStatus.getSendGetDoorStatus();
        this.getObjectStatus = SendGetObjectStatus.getSendGetObjectStatus();
        this.getPowerType = SendGetPowerType.getSendGetPowerType();
        this.getTemper = SendGetTemper.getSendGetTemper();
        this.setTime = SendSetTime.getSendSetTime();
        this.setConfigParameter = SendSetConfigParameter.getSendSetConfigParameter();
        this.setDoorStatus = SendSetDoorStatus.getSendSetDoorStatus();
        this.setLedCtrl = SendSetLedCtrl.getSendSetLedCtrl();
        this.setBeepCtrl = SendSetBeepCtrl.getSendSetBeepCtrl();
        this.setTemper = SendSetTemper.getSendSetTemper();
        this.preUpgrade = SendPreUpgrade.getSendPreUpgrade();
        this.intoBoot = SendIntoBoot.getSendIntoBoot();
        this.upgrade = SendUpgrade.getSendUpgrade();
        this.T1 = SendT1.getSendT1();
        this.runStatus = SendRunStatus.getSendRunStatus();
    }
}
