/*
 * Defines a Binder interface with two calls, basicTypes and connect. Stub is the receiving side: a
 * service subclasses it, and onTransact unpacks each incoming Parcel and calls the matching
 * method. Proxy is the calling side: asInterface wraps a remote IBinder, and each call writes its
 * arguments into a Parcel, transacts, and rethrows any exception the reply reports. Both sides
 * must use the same DESCRIPTOR and transaction codes, and read arguments in the same order they
 * were written.
 */
package com.brirafen.watchdog;

/**
 * The watchdog app's AIDL interface, in the form the AIDL compiler generates: this app serves it
 * (minibox.remote.RemoteService) and calls the watchdog's copy with a heartbeat.
 */
public interface IMyAidlInterface extends android.os.IInterface {
  /** Default implementation for IMyAidlInterface. */
  public static class Default implements com.brirafen.watchdog.IMyAidlInterface {
    /**
     * Every Default method does nothing, and asBinder returns null.
     */
    @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
    }
    @Override public void connect(java.lang.String packageId, boolean isNeedToSmartSendData) throws android.os.RemoteException {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.brirafen.watchdog.IMyAidlInterface {
    /**
     * Written as the interface token by Proxy and checked by enforceInterface in onTransact, so
     * both processes must use the identical string.
     */
    private static final java.lang.String DESCRIPTOR = "com.brirafen.watchdog.IMyAidlInterface";
    /** Construct the stub at attach it to the interface. */
    public Stub() {
      // Registers this object under DESCRIPTOR, so queryLocalInterface finds it when caller and
      // service share a process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.brirafen.watchdog.IMyAidlInterface interface,
     * generating a proxy if needed.
     */
    public static com.brirafen.watchdog.IMyAidlInterface asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // In the same process this gives the Stub itself, and calls skip parceling; from another
      // process it is null and a Proxy is built.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.brirafen.watchdog.IMyAidlInterface))) {
        return ((com.brirafen.watchdog.IMyAidlInterface) iin);
      }
      return new com.brirafen.watchdog.IMyAidlInterface.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder() {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        // Answers the framework's descriptor query with DESCRIPTOR.
        case INTERFACE_TRANSACTION: {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_basicTypes: {
          // Throws when the parcel's token is not DESCRIPTOR, before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0 = data.readInt();
          long _arg1 = data.readLong();
          // A boolean travels as an int: any non-zero reads as true, matching the 1 or 0 that
          // Proxy writes.
          boolean _arg2 = (0 != data.readInt());
          float _arg3 = data.readFloat();
          double _arg4 = data.readDouble();
          java.lang.String _arg5 = data.readString();
          this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
          // Tells the caller's readException that there is nothing to rethrow.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_connect: {
          data.enforceInterface(descriptor);
          java.lang.String _arg0 = data.readString();
          boolean _arg1 = (0 != data.readInt());
          this.connect(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default: {
          // Unknown codes go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.brirafen.watchdog.IMyAidlInterface {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder() {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      @Override public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(anInt);
          _data.writeLong(aLong);
          // Written in the same order that onTransact reads: int, long, boolean as int, float,
          // double, String.
          _data.writeInt(((aBoolean) ? (1) : (0)));
          _data.writeFloat(aFloat);
          _data.writeDouble(aDouble);
          _data.writeString(aString);
          // Flags 0 make the call synchronous: the caller blocks until the service has returned.
          mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
          // Rethrows in this process an exception the service wrote into the reply.
          _reply.readException();
        } finally {
          // Both parcels are recycled in finally, even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void connect(java.lang.String packageId, boolean isNeedToSmartSendData) throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageId);
          // connect sends the package id, then the flag as 1 or 0.
          _data.writeInt(((isNeedToSmartSendData) ? (1) : (0)));
          mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; Proxy and onTransact must agree on them, or a
     * call reaches the wrong method.
     */
    static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
  }
  public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;
  public void connect(java.lang.String packageId, boolean isNeedToSmartSendData) throws android.os.RemoteException;
}
