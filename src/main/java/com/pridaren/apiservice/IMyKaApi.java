/*
 * Defines a Binder remote-call interface of thirty-four device-control calls, along with the
 * client and server glue that carries those calls between processes. A caller gets an instance
 * through Stub.asInterface. In the same process it receives the service object itself; otherwise
 * it receives a Proxy that packs the arguments into a Parcel, sends them under a fixed transaction
 * code and unpacks the reply. On the service side, Stub.onTransact checks the interface token,
 * reads the arguments in the order the Proxy wrote them, calls the concrete method, and writes a
 * no-exception marker followed by the result. A process-wide default implementation, set through
 * Stub.setDefaultImpl, answers Proxy calls whose transaction the remote side reports as unhandled.
 * Default supplies inert answers.
 */
package com.pridaren.apiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException so that Binder failures surface at the call site. On the
 * wire, booleans travel as ints (1 or 0), while strings and longs use their own Parcel types. Each
 * argument's meaning is fixed only by its position: the Proxy write order and the Stub read order
 * below must stay in step.
 */
public interface IMyKaApi extends IInterface {
    /**
     * Code 1: no arguments, and the reply carries one string, which may be null if the
     * implementation returns null.
     */
    String getEthMode() throws RemoteException;

    /**
     * Code 2: no arguments; the boolean result comes back as int 1 or 0.
     */
    boolean getEthStatus() throws RemoteException;

    /**
     * Code 3: the flag goes over as int 1 or 0, and the boolean result returns the same way.
     */
    boolean ethEnabled(boolean enabled) throws RemoteException;

    /**
     * Code 4 carries no arguments and no result, so the reply holds only the exception marker.
     */
    void setDhcpIpAddress() throws RemoteException;

    String getGateway() throws RemoteException;

    String getNetMask() throws RemoteException;

    String getEthDns1() throws RemoteException;

    String getEthDns2() throws RemoteException;

    String getIpAddress() throws RemoteException;

    /**
     * Code 10: five strings are written and read in exactly this order. Swapping two parameters in
     * only one of Proxy or Stub would misassign them on the service side without any error.
     */
    void setStaticIP(String ip, String netmask, String gateway, String dns1, String dns2) throws RemoteException;

    boolean setDpi(String dpi) throws RemoteException;

    /**
     * Code 12: the int passes through unchanged, and this glue enforces no range on it.
     */
    boolean changeScreenLight(int val) throws RemoteException;

    boolean isAutoSyncTime() throws RemoteException;

    /**
     * Code 14: the value is sent as a 64-bit long, so the full millisecond value crosses without
     * truncation.
     */
    boolean setTime(long timeMillis) throws RemoteException;

    boolean switchAutoTime(boolean auto) throws RemoteException;

    boolean turnOnBackLight(boolean open) throws RemoteException;

    boolean setSoftKeyboardHidden(boolean hidden) throws RemoteException;

    /**
     * Code 18: the int is sent unchanged and nothing is returned; no bounds are checked in this
     * layer.
     */
    void setDormantInterval(int seconds) throws RemoteException;

    /**
     * Code 19 sends one string and returns no value, so the caller learns only whether an
     * exception came back.
     */
    void isSetDefaultInputMethodSuccess(String inputId) throws RemoteException;

    String getDefaultInputMethod() throws RemoteException;

    /**
     * Code 21: language is written before country, and the Stub reads them in that order.
     */
    boolean setLanguage(String language, String country) throws RemoteException;

    boolean setDefaultLauncher(String packageName) throws RemoteException;

    void upgradeSystem(String systemPath) throws RemoteException;

    /**
     * Code 24: the path string comes first, then the flag as int 1 or 0, matching the Stub's read
     * order.
     */
    boolean silentInstallApk(String apkPath, boolean reinstall) throws RemoteException;

    boolean unInstallApk(String packageName) throws RemoteException;

    boolean rebootRecovery() throws RemoteException;

    boolean rotateScreen(String rotation) throws RemoteException;

    /**
     * Code 28: the package string comes first, then the flag int, in the same order on both sides.
     */
    boolean setAppInstallWhitelist(String packageName, boolean set) throws RemoteException;

    boolean openAppInstallWhitelist(boolean open) throws RemoteException;

    boolean turnOnHDMI(boolean hdmi) throws RemoteException;

    boolean setADBOpen(boolean open) throws RemoteException;

    boolean setNetworkAdb(boolean open) throws RemoteException;


    boolean replaceBootanimation(String bootanimationPath) throws RemoteException;

    /**
     * Code 34, the highest code used: one string in, boolean out.
     */
    boolean takeScreenshot(String screenshotsBasePath) throws RemoteException;


    /**
     * Service-side base class. A concrete service extends it and implements the interface methods,
     * and onTransact turns each incoming transaction into a call on them. Because the class is
     * itself a Binder, one instance serves both as the local object and as the binder published to
     * clients.
     */
    abstract class Stub extends Binder implements IMyKaApi {
        /**
         * Interface token. Every Proxy call writes it first, and every numbered Stub case checks
         * it with enforceInterface, which throws on a mismatch. Both sides must agree on this
         * exact string, which matches the interface's fully qualified name.
         */
        private static final String DESCRIPTOR = "com.pridaren.apiservice.IMyKaApi";
        /**
         * Transaction codes 1 through 34, one per method, shared by Proxy and Stub. Renumbering
         * any of them changes the wire contract for clients built against the old numbers.
         */
        static final int TRANSACTION_getEthMode = 1;
        static final int TRANSACTION_getEthStatus = 2;
        static final int TRANSACTION_ethEnabled = 3;
        static final int TRANSACTION_setDhcpIpAddress = 4;
        static final int TRANSACTION_getGateway = 5;
        static final int TRANSACTION_getNetMask = 6;
        static final int TRANSACTION_getEthDns1 = 7;
        static final int TRANSACTION_getEthDns2 = 8;
        static final int TRANSACTION_getIpAddress = 9;
        static final int TRANSACTION_setStaticIP = 10;
        static final int TRANSACTION_setDpi = 11;
        static final int TRANSACTION_changeScreenLight = 12;
        static final int TRANSACTION_isAutoSyncTime = 13;
        static final int TRANSACTION_setTime = 14;
        static final int TRANSACTION_switchAutoTime = 15;
        static final int TRANSACTION_turnOnBackLight = 16;
        static final int TRANSACTION_setSoftKeyboardHidden = 17;
        static final int TRANSACTION_setDormantInterval = 18;
        static final int TRANSACTION_isSetDefaultInputMethodSuccess = 19;
        static final int TRANSACTION_getDefaultInputMethod = 20;
        static final int TRANSACTION_setLanguage = 21;
        static final int TRANSACTION_setDefaultLauncher = 22;
        static final int TRANSACTION_upgradeSystem = 23;
        static final int TRANSACTION_silentInstallApk = 24;
        static final int TRANSACTION_unInstallApk = 25;
        static final int TRANSACTION_rebootRecovery = 26;
        static final int TRANSACTION_rotateScreen = 27;
        static final int TRANSACTION_setAppInstallWhitelist = 28;
        static final int TRANSACTION_openAppInstallWhitelist = 29;
        static final int TRANSACTION_turnOnHDMI = 30;
        static final int TRANSACTION_setADBOpen = 31;
        static final int TRANSACTION_setNetworkAdb = 32;
        static final int TRANSACTION_replaceBootanimation = 33;
        static final int TRANSACTION_takeScreenshot = 34;


        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface returns the object
         * itself. This is what lets asInterface skip marshalling for callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into an IMyKaApi. A null binder yields null rather than a Proxy
         * wrapping nothing.
         */
        public static IMyKaApi asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder is an object in this process registered with this
            // exact descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Remote binders, and local objects registered under this descriptor that do not
            // implement this interface, are wrapped in a Proxy so that every call goes through
            // transact.
            if (iin == null || !(iin instanceof IMyKaApi)) {
                return new Proxy(obj);
            }
            // Same-process case: calls go straight to the service object with no Parcel copying
            // and no Binder thread hop.
            return (IMyKaApi) iin;
        }

        /**
         * Returns this object, since the Stub is the binder handed out to clients.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. Each numbered case checks the token, reads
         * arguments in Proxy write order, calls the method, writes the no-exception marker and
         * then any result. Returning true tells the Binder layer the code was handled, which is
         * what makes the caller's transact return true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Platform descriptor query: answered with the token alone and no enforceInterface
                // check, because the caller is asking which interface this is.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_getEthMode:
                    data.enforceInterface(DESCRIPTOR);
                    // If the implementation throws, control leaves this case before
                    // writeNoException, so neither the success marker nor a result is written
                    // here.
                    String inetMode = getEthMode();
                    reply.writeNoException();
                    reply.writeString(inetMode);
                    return true;

                case TRANSACTION_getEthStatus:
                    data.enforceInterface(DESCRIPTOR);
                    boolean getEthStatus = getEthStatus();
                    reply.writeNoException();
                    // Boolean results are encoded as 1 or 0; the Proxy decodes any nonzero int as
                    // true.
                    reply.writeInt(getEthStatus ? 1 : 0);
                    return true;

                case TRANSACTION_ethEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int counts as true, so a raw 2 sent by a hand-built client also
                    // means true; only 0 means false.
                    boolean enable = data.readInt() != 0;
                    boolean reEthEnabled = ethEnabled(enable);
                    reply.writeNoException();
                    reply.writeInt(reEthEnabled ? 1 : 0);
                    return true;

                case TRANSACTION_setDhcpIpAddress:
                    data.enforceInterface(DESCRIPTOR);
                    // Void calls still write the no-exception marker, because the Proxy always
                    // calls readException on the reply.
                    setDhcpIpAddress();
                    reply.writeNoException();
                    return true;

                case TRANSACTION_getGateway:
                    data.enforceInterface(DESCRIPTOR);
                    // The string result is written as-is; a null from the implementation is
                    // written as a null string.
                    String getGetaway = getGateway();
                    reply.writeNoException();
                    reply.writeString(getGetaway);
                    return true;

                case TRANSACTION_getNetMask:
                    data.enforceInterface(DESCRIPTOR);
                    String getNeMask = getNetMask();
                    reply.writeNoException();
                    reply.writeString(getNeMask);
                    return true;

                case TRANSACTION_getEthDns1:
                    data.enforceInterface(DESCRIPTOR);
                    String getEthDns1 = getEthDns1();
                    reply.writeNoException();
                    reply.writeString(getEthDns1);
                    return true;

                case TRANSACTION_getEthDns2:
                    data.enforceInterface(DESCRIPTOR);
                    String getEthDns2 = getEthDns2();
                    reply.writeNoException();
                    reply.writeString(getEthDns2);
                    return true;

                case TRANSACTION_getIpAddress:
                    data.enforceInterface(DESCRIPTOR);
                    String getIpAddress = getIpAddress();
                    reply.writeNoException();
                    reply.writeString(getIpAddress);
                    return true;

                case TRANSACTION_setStaticIP:
                    data.enforceInterface(DESCRIPTOR);
                    // Five strings are read in the Proxy's order: ip, netmask, gateway, dns1,
                    // dns2. The local names differ from the parameter names, but position alone
                    // decides the meaning.
                    String ip = data.readString();
                    String mack = data.readString();
                    String getway = data.readString();
                    String rip = data.readString();
                    String nip = data.readString();
                    setStaticIP(ip, mack, getway, rip, nip);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_setDpi:
                    data.enforceInterface(DESCRIPTOR);
                    String setDpi = data.readString();
                    boolean reDpi = setDpi(setDpi);
                    reply.writeNoException();
                    reply.writeInt(reDpi ? 1 : 0);
                    return true;

                case TRANSACTION_changeScreenLight:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is forwarded unchanged to the implementation; no clamping happens
                    // here.
                    int changeScreenLight = data.readInt();
                    boolean reChangeScreenLight = changeScreenLight(changeScreenLight);
                    reply.writeNoException();
                    reply.writeInt(reChangeScreenLight ? 1 : 0);
                    return true;

                case TRANSACTION_isAutoSyncTime:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAutoSyncTime = isAutoSyncTime();
                    reply.writeNoException();
                    reply.writeInt(isAutoSyncTime ? 1 : 0);
                    return true;

                case TRANSACTION_setTime:
                    data.enforceInterface(DESCRIPTOR);
                    // Read as a long to match the Proxy's writeLong. Reading with a different
                    // width would misinterpret the value.
                    long time = data.readLong();
                    boolean reSetTime = setTime(time);
                    reply.writeNoException();
                    reply.writeInt(reSetTime ? 1 : 0);
                    return true;

                case TRANSACTION_switchAutoTime:
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded as nonzero means true, matching the Proxy's 1 or 0 encoding.
                    boolean auto = data.readInt() != 0;
                    boolean reSwitchAuto = switchAutoTime(auto);
                    reply.writeNoException();
                    reply.writeInt(reSwitchAuto ? 1 : 0);
                    return true;

                case TRANSACTION_turnOnBackLight:
                    data.enforceInterface(DESCRIPTOR);
                    boolean turnOnBackLight = data.readInt() != 0;
                    boolean returnOnBackLight = turnOnBackLight(turnOnBackLight);
                    reply.writeNoException();
                    reply.writeInt(returnOnBackLight ? 1 : 0);
                    return true;

                case TRANSACTION_setSoftKeyboardHidden:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isHidden = data.readInt() != 0;
                    boolean reSetSoftKeyboardHidden = setSoftKeyboardHidden(isHidden);
                    reply.writeNoException();
                    reply.writeInt(reSetSoftKeyboardHidden ? 1 : 0);
                    return true;

                case TRANSACTION_setDormantInterval:
                    data.enforceInterface(DESCRIPTOR);
                    // The interval is forwarded unchanged, so zero or negative values pass
                    // straight to the implementation.
                    int setDormantInterval = data.readInt();
                    setDormantInterval(setDormantInterval);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_isSetDefaultInputMethodSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // The single string argument is passed on. The reply carries only the
                    // exception marker because this call has no return value.
                    String isSetDefaultInputMethodSuccess = data.readString();
                    isSetDefaultInputMethodSuccess(isSetDefaultInputMethodSuccess);
                    reply.writeNoException();
                    return true;

                case TRANSACTION_getDefaultInputMethod:
                    data.enforceInterface(DESCRIPTOR);
                    String getDefaultInputMethod = getDefaultInputMethod();
                    reply.writeNoException();
                    reply.writeString(getDefaultInputMethod);
                    return true;

                case TRANSACTION_setLanguage:
                    data.enforceInterface(DESCRIPTOR);
                    // Language is read before country, matching the Proxy's write order; reversing
                    // these two reads would swap the values.
                    String language = data.readString();
                    String country = data.readString();
                    boolean reSetLanguage = setLanguage(language, country);
                    reply.writeNoException();
                    reply.writeInt(reSetLanguage ? 1 : 0);
                    return true;


                // Cases appear out of numeric order. A switch matches by value, so the arrangement
                // has no effect on dispatch.
                case TRANSACTION_rebootRecovery:
                    data.enforceInterface(DESCRIPTOR);
                    boolean reRebootRecovery = rebootRecovery();
                    reply.writeNoException();
                    reply.writeInt(reRebootRecovery ? 1 : 0);
                    return true;

                case TRANSACTION_rotateScreen:
                    data.enforceInterface(DESCRIPTOR);
                    String rotation = data.readString();
                    boolean reRotateScreen = rotateScreen(rotation);
                    reply.writeNoException();
                    reply.writeInt(reRotateScreen ? 1 : 0);
                    return true;


                case TRANSACTION_turnOnHDMI:
                    data.enforceInterface(DESCRIPTOR);
                    // HDMI flag decoded from int: any nonzero value is true.
                    boolean hdmi = data.readInt() != 0;
                    boolean reTurnOnHDMI = turnOnHDMI(hdmi);
                    reply.writeNoException();
                    reply.writeInt(reTurnOnHDMI ? 1 : 0);
                    return true;


                case TRANSACTION_replaceBootanimation:
                    data.enforceInterface(DESCRIPTOR);
                    // The one string argument for code 33 is read and passed on unchanged.
                    String bootanimationPath2 = data.readString();
                    boolean reReplaceBootanimation = replaceBootanimation(bootanimationPath2);
                    reply.writeNoException();
                    reply.writeInt(reReplaceBootanimation ? 1 : 0);
                    return true;

                case TRANSACTION_takeScreenshot:
                    data.enforceInterface(DESCRIPTOR);
                    String screenshotsBasePath = data.readString();
                    boolean reTakeScreenshot = takeScreenshot(screenshotsBasePath);
                    reply.writeNoException();
                    reply.writeInt(reTakeScreenshot ? 1 : 0);
                    return true;

                case TRANSACTION_silentInstallApk:
                    data.enforceInterface(DESCRIPTOR);
                    // The path comes first, then the flag. The local named install holds the value
                    // the Proxy sent as reinstall.
                    String path = data.readString();
                    boolean install = data.readInt() != 0;
                    boolean reInstall = silentInstallApk(path, install);
                    reply.writeNoException();
                    reply.writeInt(reInstall ? 1 : 0);
                    return true;
                case TRANSACTION_setDefaultLauncher:
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    boolean reDefaultLauncher = setDefaultLauncher(packageName);
                    reply.writeNoException();
                    reply.writeInt(reDefaultLauncher ? 1 : 0);
                    return true;
                case TRANSACTION_unInstallApk:
                    data.enforceInterface(DESCRIPTOR);
                    // The package name string is the only argument for code 25.
                    String packageName1 = data.readString();
                    boolean reUnInstallApk = unInstallApk(packageName1);
                    reply.writeNoException();
                    reply.writeInt(reUnInstallApk ? 1 : 0);
                    return true;
                case TRANSACTION_upgradeSystem:
                    data.enforceInterface(DESCRIPTOR);
                    // Code 23 takes one string and writes no result after the marker.
                    String systemPath = data.readString();
                    upgradeSystem(systemPath);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAppInstallWhitelist:
                    data.enforceInterface(DESCRIPTOR);
                    String packageName2 = data.readString();
                    // Read after the package string, since the Proxy writes the string first and
                    // the flag second.
                    boolean set = data.readInt() != 0;
                    boolean reSetAppInstallWhitelist = setAppInstallWhitelist(packageName2, set);
                    reply.writeNoException();
                    reply.writeInt(reSetAppInstallWhitelist ? 1 : 0);
                    return true;
                case TRANSACTION_openAppInstallWhitelist:
                    data.enforceInterface(DESCRIPTOR);
                    boolean open = data.readInt() != 0;
                    boolean reOpenAppInstallWhitelist = openAppInstallWhitelist(open);
                    reply.writeNoException();
                    reply.writeInt(reOpenAppInstallWhitelist ? 1 : 0);
                    return true;

                case TRANSACTION_setADBOpen:
                    data.enforceInterface(DESCRIPTOR);
                    // Same nonzero-is-true decoding as the other boolean arguments.
                    boolean open1 = data.readInt() != 0;
                    boolean reSetADBOpen = setADBOpen(open1);
                    reply.writeNoException();
                    reply.writeInt(reSetADBOpen ? 1 : 0);
                    return true;

                case TRANSACTION_setNetworkAdb:
                    data.enforceInterface(DESCRIPTOR);
                    boolean open2 = data.readInt() != 0;
                    boolean reSetNetworkAdb = setNetworkAdb(open2);
                    reply.writeNoException();
                    reply.writeInt(reSetNetworkAdb ? 1 : 0);
                    return true;


            }
            // Codes with no case here, including any above 34, go to the Binder base handling. For
            // a code it does not know, that handling returns false, and the caller's transact then
            // also returns false.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMyKaApi {
            /**
             * Process-wide fallback shared by every Proxy instance. It is written through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IMyKaApi sDefaultImpl;
            /**
             * The binder every call from this Proxy is sent to, set once in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder rather than this Proxy. Passing the result back to
             * asInterface therefore yields a new Proxy around the same remote.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared in the interface; returns the same token that every call writes first.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getEthMode() throws RemoteException {
                // Both Parcels come from the platform pool and must be handed back with recycle.
                // The finally block does this on every path, including exceptions and the fallback
                // branch.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must be written before any arguments, because the Stub's
                    // enforceInterface reads it from the front of the Parcel.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a two-way call that blocks until the reply arrives. The
                    // reply is decoded if the remote handled the code, or if there is no fallback
                    // to try. Only an unhandled code with a default implementation set goes to the
                    // fallback.
                    if (mRemote.transact(TRANSACTION_getEthMode, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the service side wrote in place of the
                        // no-exception marker, before the result is read.
                        reply.readException();
                        return reply.readString();
                    }
                    // Fallback path: the filled Parcels go unused, and the call runs in this
                    // process on the default implementation.
                    return Stub.getDefaultImpl().getEthMode();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getEthStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same decision as the other methods, written inverted. It falls back only
                    // when transact returned false and a default exists; otherwise it decodes the
                    // reply below.
                    if (!mRemote.transact(TRANSACTION_getEthStatus, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEthStatus();
                    }
                    reply.readException();
                    // Any nonzero int is true, matching the Stub's 1 or 0 encoding.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public boolean ethEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag goes over as 1 or 0 right after the token. It is the only argument
                    // the Stub reads for code 3.
                    data.writeInt(enabled ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_ethEnabled, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().ethEnabled(enabled);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDhcpIpAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_setDhcpIpAddress, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Void call: readException still runs so that a failure on the service
                        // side reaches the caller, and then there is nothing more to read.
                        reply.readException();
                        return;
                    }
                    // Fallback for a void call; with no value to return, the method ends after it.
                    Stub.getDefaultImpl().setDhcpIpAddress();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getGateway() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getGateway, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns whatever string the service wrote, which may be null.
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getGateway();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getNetMask() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getNetMask, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getNetMask();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEthDns1() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getEthDns1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getEthDns1();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEthDns2() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getEthDns2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getEthDns2();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getIpAddress() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getIpAddress, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getIpAddress();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStaticIP(String ip, String netmask, String gateway, String dns1, String dns2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written in parameter order; the Stub reads them back by position into its
                    // own locals.
                    data.writeString(ip);
                    data.writeString(netmask);
                    data.writeString(gateway);
                    data.writeString(dns1);
                    data.writeString(dns2);
                    if (mRemote.transact(TRANSACTION_setStaticIP, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    // The fallback receives the caller's original arguments, not the marshalled
                    // copies.
                    Stub.getDefaultImpl().setStaticIP(ip, netmask, gateway, dns1, dns2);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setDpi(String dpi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The dpi value travels as a string and is not parsed or checked on this side.
                    data.writeString(dpi);
                    if (mRemote.transact(TRANSACTION_setDpi, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setDpi(dpi);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean changeScreenLight(int val) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent unchanged; this layer does not limit the value to any brightness range.
                    data.writeInt(val);
                    if (mRemote.transact(TRANSACTION_changeScreenLight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().changeScreenLight(val);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAutoSyncTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_isAutoSyncTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().isAutoSyncTime();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setTime(long timeMillis) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeLong keeps all 64 bits of the timestamp, and the Stub reads it back
                    // with readLong.
                    data.writeLong(timeMillis);
                    if (mRemote.transact(TRANSACTION_setTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setTime(timeMillis);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean switchAutoTime(boolean auto) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // true becomes 1 and false becomes 0; the Stub treats any nonzero as true.
                    data.writeInt(auto ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_switchAutoTime, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().switchAutoTime(auto);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean turnOnBackLight(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(open ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_turnOnBackLight, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().turnOnBackLight(open);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setSoftKeyboardHidden(boolean hidden) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(hidden ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_setSoftKeyboardHidden, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setSoftKeyboardHidden(hidden);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDormantInterval(int seconds) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent unchanged; negative or zero values are not rejected here.
                    data.writeInt(seconds);
                    if (mRemote.transact(TRANSACTION_setDormantInterval, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setDormantInterval(seconds);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void isSetDefaultInputMethodSuccess(String inputId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null inputId is written as a null string and read back by the Stub as
                    // null.
                    data.writeString(inputId);
                    if (mRemote.transact(TRANSACTION_isSetDefaultInputMethodSuccess, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().isSetDefaultInputMethodSuccess(inputId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDefaultInputMethod() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (mRemote.transact(TRANSACTION_getDefaultInputMethod, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getDefaultInputMethod();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setLanguage(String language, String country) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Order matters: language first, country second, as the Stub reads them.
                    data.writeString(language);
                    data.writeString(country);
                    if (mRemote.transact(TRANSACTION_setLanguage, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setLanguage(language, country);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The parameter load is sent as the single string the Stub reads for code 22.
             */
            public boolean setDefaultLauncher(String load) throws RemoteException {
                // The underscored locals play the same roles as data and reply in the other
                // methods, including recycling in finally.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(load);
                    // Split across two lines but following the same rule as the other calls:
                    // decode the reply unless the code was unhandled and a fallback exists.
                    if (mRemote.transact(TRANSACTION_setDefaultLauncher, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setDefaultLauncher(load);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void upgradeSystem(String systemPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The path string is the only argument. The reply carries no result, only a
                    // possible exception.
                    data.writeString(systemPath);
                    if (mRemote.transact(TRANSACTION_upgradeSystem, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().upgradeSystem(systemPath);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean silentInstallApk(String apkPath, boolean reinstall) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(apkPath);
                    // reinstall follows apkPath; the Stub reads the string first, then the int.
                    data.writeInt(reinstall ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_silentInstallApk, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().silentInstallApk(apkPath, reinstall);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean unInstallApk(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    if (mRemote.transact(TRANSACTION_unInstallApk, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().unInstallApk(packageName);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean rebootRecovery() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments, so the data Parcel holds only the token.
                    if (mRemote.transact(TRANSACTION_rebootRecovery, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().rebootRecovery();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean rotateScreen(String rotation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The rotation value travels as a string and is passed to the service without
                    // validation here.
                    data.writeString(rotation);
                    if (mRemote.transact(TRANSACTION_rotateScreen, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().rotateScreen(rotation);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setAppInstallWhitelist(String packageName, boolean set) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Written after the package name to match the Stub's read order for code 28.
                    data.writeInt(set ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_setAppInstallWhitelist, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setAppInstallWhitelist(packageName, set);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean openAppInstallWhitelist(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single flag for code 29, encoded as 1 or 0.
                    data.writeInt(open ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_openAppInstallWhitelist, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().openAppInstallWhitelist(open);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean turnOnHDMI(boolean hdmi) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single flag for code 30, encoded as 1 or 0.
                    data.writeInt(hdmi ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_turnOnHDMI, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().turnOnHDMI(hdmi);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean setADBOpen(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag for code 31 is encoded as 1 or 0. This method has no @Override but
                    // still implements the interface method of the same signature.
                    data.writeInt(open ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_setADBOpen, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setADBOpen(open);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setNetworkAdb(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag for code 32, decoded on the Stub side as nonzero means true.
                    data.writeInt(open ? 1 : 0);
                    if (mRemote.transact(TRANSACTION_setNetworkAdb, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().setNetworkAdb(open);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public boolean replaceBootanimation(String bootanimationPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // One path string for code 33. The boolean reply reflects only what the
                    // service reports.
                    data.writeString(bootanimationPath);
                    if (mRemote.transact(TRANSACTION_replaceBootanimation, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    return Stub.getDefaultImpl().replaceBootanimation(bootanimationPath);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean takeScreenshot(String screenshotsBasePath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // One string for code 34, written after the token like every other argument.
                    data.writeString(screenshotsBasePath);
                    if (mRemote.transact(TRANSACTION_takeScreenshot, data, reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt() != 0;
                    }
                    // The fallback for the last code behaves like the others: it runs locally with
                    // the original argument.
                    return Stub.getDefaultImpl().takeScreenshot(screenshotsBasePath);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }


        /**
         * Installs the single fallback implementation consulted by every Proxy when a transaction
         * is unhandled. Passing null returns false and leaves the slot empty, so a later non-null
         * call still succeeds. Once a value is set, any further call throws. Example:
         * setDefaultImpl(null) gives false, setDefaultImpl(a) gives true, and setDefaultImpl(b)
         * then throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IMyKaApi impl) {
            // This check runs before the null test, so even setDefaultImpl(null) throws once a
            // default is installed.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }


        /**
         * Returns the installed fallback or null. Proxy methods consult it only after transact
         * returns false.
         */
        public static IMyKaApi getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Inert implementation. Each String method returns null, each boolean method returns false,
     * each void method does nothing, and asBinder returns null. Because it is a plain class, it
     * can be subclassed to override only the calls that matter and then installed through
     * setDefaultImpl.
     */
    class Default implements IMyKaApi {
        @Override
        public IBinder asBinder() {
            // No Binder stands behind this object, so passing this value to asInterface yields
            // null.
            return null;
        }

        @Override
        public String getEthMode() throws RemoteException {
            // Every String method here returns null, so callers served by this default must handle
            // null.
            return null;
        }

        @Override
        public boolean getEthStatus() throws RemoteException {
            // Every boolean method here returns false, which a caller cannot tell apart from a
            // real false reported by a service.
            return false;
        }

        @Override
        public boolean ethEnabled(boolean enabled) throws RemoteException {
            return false;
        }

        /**
         * Void methods here do nothing and report no failure.
         */
        @Override
        public void setDhcpIpAddress() throws RemoteException {
        }

        @Override
        public String getGateway() throws RemoteException {
            return null;
        }

        @Override
        public String getNetMask() throws RemoteException {
            return null;
        }

        @Override
        public String getEthDns1() throws RemoteException {
            return null;
        }

        @Override
        public String getEthDns2() throws RemoteException {
            return null;
        }

        @Override
        public String getIpAddress() throws RemoteException {
            return null;
        }

        /**
         * Ignores all five addresses; nothing is stored or applied.
         */
        @Override
        public void setStaticIP(String ip, String netmask, String gateway, String dns1, String dns2) throws RemoteException {
        }

        @Override
        public boolean setDpi(String dpi) throws RemoteException {
            return false;
        }

        @Override
        public boolean changeScreenLight(int val) throws RemoteException {
            return false;
        }

        @Override
        public boolean isAutoSyncTime() throws RemoteException {
            return false;
        }

        /**
         * Returns false without using the timestamp.
         */
        @Override
        public boolean setTime(long timeMillis) throws RemoteException {
            return false;
        }

        @Override
        public boolean switchAutoTime(boolean auto) throws RemoteException {
            return false;
        }

        @Override
        public boolean turnOnBackLight(boolean open) throws RemoteException {
            return false;
        }

        @Override
        public boolean setSoftKeyboardHidden(boolean hidden) throws RemoteException {
            return false;
        }

        @Override
        public void setDormantInterval(int seconds) throws RemoteException {
        }

        @Override
        public void isSetDefaultInputMethodSuccess(String inputId) throws RemoteException {
        }

        @Override
        public String getDefaultInputMethod() throws RemoteException {
            return null;
        }

        @Override
        public boolean setLanguage(String language, String country) throws RemoteException {
            return false;
        }

        @Override
        public boolean setDefaultLauncher(String packageName) throws RemoteException {
            return false;
        }

        /**
         * Ignores the path and returns normally, so a caller sees no exception.
         */
        @Override
        public void upgradeSystem(String systemPath) throws RemoteException {
        }

        @Override
        public boolean silentInstallApk(String apkPath, boolean reinstall) throws RemoteException {
            return false;
        }

        @Override
        public boolean unInstallApk(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean rebootRecovery() throws RemoteException {
            return false;
        }

        @Override
        public boolean rotateScreen(String rotation) throws RemoteException {
            return false;
        }

        @Override
        public boolean setAppInstallWhitelist(String packageName, boolean set) throws RemoteException {
            return false;
        }

        @Override
        public boolean openAppInstallWhitelist(boolean open) throws RemoteException {
            return false;
        }

        @Override
        public boolean turnOnHDMI(boolean hdmi) throws RemoteException {
            return false;
        }

        @Override
        public boolean setADBOpen(boolean open) throws RemoteException {
            return false;
        }

        @Override
        public boolean setNetworkAdb(boolean open) throws RemoteException {
            return false;
        }

        @Override
        public boolean replaceBootanimation(String bootanimationPath) throws RemoteException {
            return false;
        }

        /**
         * The last method follows the same pattern: it ignores its argument and returns false.
         */
        @Override
        public boolean takeScreenshot(String screenshotsBasePath) throws RemoteException {
            return false;
        }
    }
}
