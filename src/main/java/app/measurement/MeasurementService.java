/*
 * Declares the operations that MeasurementServiceStub dispatches incoming binder transactions to,
 * and a subclass must implement all of them. Each method matches one transaction code in the stub,
 * and most take a ca describing the calling app. Methods that return a List or a value have that
 * result written back to the caller after the call.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.ca;
import com.google.android.gms.measurement.internal.t9;

import java.util.List;

public interface MeasurementService extends IInterface {
    void logEvent(com.google.android.gms.measurement.internal.v_2 event, ca appInfo);

    void setUserProperty(t9 property, ca appInfo);

    /**
     * The stub writes the returned list with writeTypedList, so every element must be a
     * Parcelable.
     */
    List listAllUserProperties(ca appInfo, boolean flag);

    void unregisterApp(ca appInfo);

    void logEventWithOrigin(com.google.android.gms.measurement.internal.v_2 event, String appId, String origin);

    void setupAppSession(ca appInfo);

    /**
     * The returned array is sent back with writeByteArray, so returning null is passed through to
     * the caller as a null array.
     */
    byte[] getEventBytes(com.google.android.gms.measurement.internal.v_2 event, String appId);

    void logTimedEvent(long timestamp, String name, String origin, String appId);

    String getAppInstanceId(ca appInfo);

    void addConditionalProperty(com.google.android.gms.measurement.internal.d_2 property, ca appInfo);

    void removeConditionalProperty(com.google.android.gms.measurement.internal.d_2 property);

    /**
     * Here the ca comes after the strings and flag, unlike listAllUserProperties, and the stub
     * reads them in that order.
     */
    List queryUserProperties(String appId, String prefix, boolean flag, ca appInfo);

    List getFilteredUserProperties(String appId, String origin, String prefix, boolean flag);

    List getConditionalPropertiesForApp(String origin, String prefix, ca appInfo);

    List listConditionalProperties(String appId, String origin, String prefix);

    void initializeApp(ca appInfo);

    void setDefaultEventParameters(Bundle parameters, ca appInfo);

    void resetAnalyticsData(ca appInfo);
}
