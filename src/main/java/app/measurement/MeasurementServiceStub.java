/*
 * Receives binder transactions for MeasurementService and turns each one into a call on that
 * interface's abstract methods. zza switches on the transaction code and reads the method's
 * arguments from the parcel in a fixed order. It then calls zzbo.zzc on the parcel, invokes the
 * method, and writes a no-exception marker into the reply, followed by the result for methods that
 * return one. Subclasses supply the method bodies, and the descriptor passed to the superclass
 * names the interface this stub serves.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.zzbn;
import com.google.android.gms.internal.measurement.zzbo;
import com.google.android.gms.measurement.internal.ca;
import com.google.android.gms.measurement.internal.t9;

import java.util.List;

public abstract class MeasurementServiceStub extends zzbn implements MeasurementService {
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Returns true for each code handled below and false for any other code, leaving the reply
     * untouched in that case. Each case must read its arguments in exactly the order the caller
     * wrote them, because reading one value early or late shifts every value read after it.
     */
    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                com.google.android.gms.measurement.internal.v_2 event = (com.google.android.gms.measurement.internal.v_2) zzbo.zza(parcel, com.google.android.gms.measurement.internal.v_2.CREATOR);
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                logEvent(event, appInfo);
                // The status marker goes into the reply before any result, so a caller reads the
                // status first and then the value. Every case below keeps this order.
                reply.writeNoException();
                return true;
            }
            case 2: {
                t9 property = (t9) zzbo.zza(parcel, t9.CREATOR);
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                setUserProperty(property, appInfo);
                reply.writeNoException();
                return true;
            }
            case 4: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                unregisterApp(appInfo);
                reply.writeNoException();
                return true;
            }
            // Code 5 takes the app id and origin as plain strings rather than a ca, read as event,
            // then appId, then origin.
            case 5: {
                com.google.android.gms.measurement.internal.v_2 event = (com.google.android.gms.measurement.internal.v_2) zzbo.zza(parcel, com.google.android.gms.measurement.internal.v_2.CREATOR);
                String appId = parcel.readString();
                String origin = parcel.readString();
                zzbo.zzc(parcel);
                logEventWithOrigin(event, appId, origin);
                reply.writeNoException();
                return true;
            }
            case 6: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                setupAppSession(appInfo);
                reply.writeNoException();
                return true;
            }
            case 7: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                // The flag is read after the app info, matching the parameter order of
                // listAllUserProperties.
                boolean flag = zzbo.zzf(parcel);
                zzbo.zzc(parcel);
                List all_user_properties = listAllUserProperties(appInfo, flag);
                reply.writeNoException();
                // writeTypedList needs Parcelable elements, so the raw List returned by the
                // implementation must hold only Parcelable objects (or nulls).
                reply.writeTypedList(all_user_properties);
                return true;
            }
            case 9: {
                com.google.android.gms.measurement.internal.v_2 event = (com.google.android.gms.measurement.internal.v_2) zzbo.zza(parcel, com.google.android.gms.measurement.internal.v_2.CREATOR);
                String appId = parcel.readString();
                zzbo.zzc(parcel);
                byte[] event_bytes = getEventBytes(event, appId);
                reply.writeNoException();
                // writeByteArray writes a length before the bytes and records a null array as
                // such, so a null result still reaches the caller.
                reply.writeByteArray(event_bytes);
                return true;
            }
            case 10: {
                // Code 10 has no parcelable arguments: a long comes first, then name, origin and
                // appId as strings, in that order.
                long timestamp = parcel.readLong();
                String name = parcel.readString();
                String origin = parcel.readString();
                String appId = parcel.readString();
                zzbo.zzc(parcel);
                logTimedEvent(timestamp, name, origin, appId);
                reply.writeNoException();
                return true;
            }
            case 11: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                String app_instance_id = getAppInstanceId(appInfo);
                reply.writeNoException();
                // The single string result follows the status marker, and a null instance id is
                // written as a null string.
                reply.writeString(app_instance_id);
                return true;
            }
            case 12: {
                com.google.android.gms.measurement.internal.d_2 property = (com.google.android.gms.measurement.internal.d_2) zzbo.zza(parcel, com.google.android.gms.measurement.internal.d_2.CREATOR);
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                addConditionalProperty(property, appInfo);
                reply.writeNoException();
                return true;
            }
            case 13: {
                // Only the property is read for code 13, so no ca follows it in the parcel.
                com.google.android.gms.measurement.internal.d_2 property = (com.google.android.gms.measurement.internal.d_2) zzbo.zza(parcel, com.google.android.gms.measurement.internal.d_2.CREATOR);
                zzbo.zzc(parcel);
                removeConditionalProperty(property);
                reply.writeNoException();
                return true;
            }
            case 14: {
                // Here the ca comes last, after appId, prefix and flag, unlike codes 7 and 16
                // where it sits elsewhere in the order.
                String appId = parcel.readString();
                String prefix = parcel.readString();
                boolean flag = zzbo.zzf(parcel);
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                List query_user_properties = queryUserProperties(appId, prefix, flag, appInfo);
                reply.writeNoException();
                reply.writeTypedList(query_user_properties);
                return true;
            }
            case 15: {
                // Code 15 reads three strings and then a flag, with no ca at all.
                String appId = parcel.readString();
                String origin = parcel.readString();
                String prefix = parcel.readString();
                boolean flag = zzbo.zzf(parcel);
                zzbo.zzc(parcel);
                List filtered_user_properties = getFilteredUserProperties(appId, origin, prefix, flag);
                reply.writeNoException();
                reply.writeTypedList(filtered_user_properties);
                return true;
            }
            case 16: {
                // The two strings come before the ca, the reverse of code 14's placement relative
                // to its flag.
                String origin = parcel.readString();
                String prefix = parcel.readString();
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                List conditional_properties_for_app = getConditionalPropertiesForApp(origin, prefix, appInfo);
                reply.writeNoException();
                reply.writeTypedList(conditional_properties_for_app);
                return true;
            }
            case 17: {
                // Code 17 takes three strings and no ca, and returns its list the same way as the
                // other list-returning codes.
                String appId = parcel.readString();
                String origin = parcel.readString();
                String prefix = parcel.readString();
                zzbo.zzc(parcel);
                List conditional_properties = listConditionalProperties(appId, origin, prefix);
                reply.writeNoException();
                reply.writeTypedList(conditional_properties);
                return true;
            }
            case 18: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                initializeApp(appInfo);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle is read with Bundle.CREATOR before the app info, so its contents must
                // be written first by the caller.
                Bundle parameters = (Bundle) zzbo.zza(parcel, Bundle.CREATOR);
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                setDefaultEventParameters(parameters, appInfo);
                reply.writeNoException();
                return true;
            }
            case 20: {
                ca appInfo = (ca) zzbo.zza(parcel, ca.CREATOR);
                zzbo.zzc(parcel);
                resetAnalyticsData(appInfo);
                reply.writeNoException();
                return true;
            }
            default:
                // Any code not matched above falls here, and the reply is left empty.
                return false;
        }
    }
}
