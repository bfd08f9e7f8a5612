/*
 * Binds the Evento model to a Realm table of 19 columns, one per persisted field, and moves its
 * data between that table, JSON input and plain in-memory Evento objects. A proxy instance reads
 * and writes its row through proxyState and its own EventoColumnInfo. Both are filled by
 * realm$injectObjectContext from the thread-local object context, which callers set just before
 * constructing a proxy. The static methods build the expected schema and the column lookup. They
 * also create or update rows from a JSONObject or a JsonReader, copy unmanaged objects in through
 * copy, update, insert and insertOrUpdate, and copy managed rows back out with createDetachedCopy.
 * Rows are keyed by the long field id, which cannot be changed through a proxy once it is built.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.belteto.digitalsignage.modelo.Evento;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Evento whose accessor methods read and write a Realm row instead of plain fields.
 * Its constructor depends on the thread-local object context, which is why code in this class sets
 * that context right before each new EventoRealmProxy() and clears it in finally. Equality and
 * hash code follow the stored row, not the field values.
 */
public class EventoRealmProxy extends Evento
    implements RealmObjectProxy, EventoRealmProxyInterface {

    /**
     * Holds the column index of each Evento field in the open table, looked up by name in the
     * schema so that no accessor depends on declaration order. A new index field must be assigned
     * both in the schema constructor and in copy(ColumnInfo, ColumnInfo). Otherwise copies keep
     * the default 0 and point at the first column.
     */
    static final class EventoColumnInfo extends ColumnInfo {
        long idIndex;
        long reproductorActivoIndex;
        long inServerIndex;
        long tipoIndex;
        long descripcionIndex;
        long conectionIndex;
        long lanIpIndex;
        long wifiSignalIndex;
        long dhcpInfoIndex;
        long wifiSecurityIndex;
        long androidInfoIndex;
        long dateIndex;
        long storageInfoIndex;
        long ramInfoIndex;
        long cpuInfoIndex;
        long downloadSpeedIndex;
        long batteryLevelIndex;
        long filesInDownloadIndex;
        long bluetoothDevicesIndex;

        EventoColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the superclass equals the number of addColumnDetails calls
            // below. Each name string must match a property name given in
            // createExpectedObjectSchemaInfo, because the lookup is done by name inside the
            // "Evento" object schema.
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Evento");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.reproductorActivoIndex = addColumnDetails("reproductorActivo", objectSchemaInfo);
            this.inServerIndex = addColumnDetails("inServer", objectSchemaInfo);
            this.tipoIndex = addColumnDetails("tipo", objectSchemaInfo);
            this.descripcionIndex = addColumnDetails("descripcion", objectSchemaInfo);
            this.conectionIndex = addColumnDetails("conection", objectSchemaInfo);
            this.lanIpIndex = addColumnDetails("lanIp", objectSchemaInfo);
            this.wifiSignalIndex = addColumnDetails("wifiSignal", objectSchemaInfo);
            this.dhcpInfoIndex = addColumnDetails("dhcpInfo", objectSchemaInfo);
            this.wifiSecurityIndex = addColumnDetails("wifiSecurity", objectSchemaInfo);
            this.androidInfoIndex = addColumnDetails("androidInfo", objectSchemaInfo);
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.storageInfoIndex = addColumnDetails("storageInfo", objectSchemaInfo);
            this.ramInfoIndex = addColumnDetails("ramInfo", objectSchemaInfo);
            this.cpuInfoIndex = addColumnDetails("cpuInfo", objectSchemaInfo);
            this.downloadSpeedIndex = addColumnDetails("downloadSpeed", objectSchemaInfo);
            this.batteryLevelIndex = addColumnDetails("batteryLevel", objectSchemaInfo);
            this.filesInDownloadIndex = addColumnDetails("filesInDownload", objectSchemaInfo);
            this.bluetoothDevicesIndex = addColumnDetails("bluetoothDevices", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): after the superclass constructor runs with the same arguments,
         * copy(src, this) transfers the 19 index fields declared in this class.
         */
        EventoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new EventoColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to EventoColumnInfo, so passing any other ColumnInfo subclass
         * fails with ClassCastException before any index is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final EventoColumnInfo src = (EventoColumnInfo) rawSrc;
            final EventoColumnInfo dst = (EventoColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.reproductorActivoIndex = src.reproductorActivoIndex;
            dst.inServerIndex = src.inServerIndex;
            dst.tipoIndex = src.tipoIndex;
            dst.descripcionIndex = src.descripcionIndex;
            dst.conectionIndex = src.conectionIndex;
            dst.lanIpIndex = src.lanIpIndex;
            dst.wifiSignalIndex = src.wifiSignalIndex;
            dst.dhcpInfoIndex = src.dhcpInfoIndex;
            dst.wifiSecurityIndex = src.wifiSecurityIndex;
            dst.androidInfoIndex = src.androidInfoIndex;
            dst.dateIndex = src.dateIndex;
            dst.storageInfoIndex = src.storageInfoIndex;
            dst.ramInfoIndex = src.ramInfoIndex;
            dst.cpuInfoIndex = src.cpuInfoIndex;
            dst.downloadSpeedIndex = src.downloadSpeedIndex;
            dst.batteryLevelIndex = src.batteryLevelIndex;
            dst.filesInDownloadIndex = src.filesInDownloadIndex;
            dst.bluetoothDevicesIndex = src.bluetoothDevicesIndex;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance on
     * every call instead of building a new one.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column lookup for this instance, taken from the object context by realm$injectObjectContext.
     * It is null until that method has run, so no accessor may be called earlier.
     */
    private EventoColumnInfo columnInfo;
    /**
     * Links this instance to its Realm and its row. It is null until realm$injectObjectContext
     * runs, so the constructor and every accessor would throw NullPointerException before that.
     */
    private ProxyState<Evento> proxyState;
    /**
     * Field names in the same order as the columns in EventoColumnInfo and in the schema builder.
     * The list is wrapped read-only, so callers of getFieldNames share it but cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("reproductorActivo");
        fieldNames.add("inServer");
        fieldNames.add("tipo");
        fieldNames.add("descripcion");
        fieldNames.add("conection");
        fieldNames.add("lanIp");
        fieldNames.add("wifiSignal");
        fieldNames.add("dhcpInfo");
        fieldNames.add("wifiSecurity");
        fieldNames.add("androidInfo");
        fieldNames.add("date");
        fieldNames.add("storageInfo");
        fieldNames.add("ramInfo");
        fieldNames.add("cpuInfo");
        fieldNames.add("downloadSpeed");
        fieldNames.add("batteryLevel");
        fieldNames.add("filesInDownload");
        fieldNames.add("bluetoothDevices");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is dereferenced here, so realm$injectObjectContext must already have filled it
     * from the thread-local context when this body runs. After setConstructionFinished, setters
     * leave their construction branch and write through the row.
     */
    EventoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Returns early if already injected, so a second call keeps the first row binding. Otherwise
     * it copies the realm, row, column info, default-value flag and excluded fields from the
     * thread-local context. Callers set that context right before constructing and clear it in
     * finally, as createOrUpdateUsingJsonObject and copyOrUpdate do, so the values belong to the
     * object being built.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // This cast fails unless the context's column info was produced for this class, by
        // createColumnInfo or by copying such an instance.
        this.columnInfo = (EventoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Evento>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each getter first calls checkIfValid on the owning Realm, then reads the column whose index
     * is stored in this instance's columnInfo. id is stored as an integer column and returned as a
     * long, with no narrowing.
     */
    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed when the row is created, through createObjectInternal or
     * createRowWithPrimaryKey elsewhere in this class. A value that arrives during construction is
     * dropped silently. Any later call fails, either in checkIfValid or with RealmException, so
     * the id of a managed object cannot be changed through this proxy.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // The validity check runs first, so an unusable Realm reports that problem before this key
        // error is raised.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Boolean columns are required in the schema, so this read returns a plain boolean and never
     * needs a null check.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$reproductorActivo() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.reproductorActivoIndex);
    }

    /**
     * Setters have two paths. While the object is under construction, a value is written only if
     * the context accepts default values, and it goes straight to the Table with a trailing true
     * flag. With acceptDefaultValue false, as passed by copyOrUpdate and by the JSON update path,
     * such writes are dropped, so a row that already holds data is not overwritten during
     * construction. After construction, the value is written through the Row, after checkIfValid.
     */
    public void realmSet$reproductorActivo(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The table call names the column index and the row index explicitly, instead of going
            // through the Row setter used on the normal path.
            row.getTable().setBoolean(columnInfo.reproductorActivoIndex, row.getIndex(), value, true);
            return;
        }
        // Normal path: checkIfValid comes before the write, so a Realm that can no longer be used
        // is reported before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.reproductorActivoIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$inServer() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.inServerIndex);
    }

    /**
     * Same two-path rule as realmSet$reproductorActivo, applied to the inServer column.
     */
    public void realmSet$inServer(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.inServerIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.inServerIndex, value);
    }

    /**
     * String columns are optional in the schema, so this getter and every other String getter
     * below can return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$tipo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tipoIndex);
    }

    /**
     * Nullable string setter: null is stored with setNull instead of setString, on both the
     * construction path and the normal path. Every String setter in this class has this same shape
     * and differs only in the column index it uses.
     */
    public void realmSet$tipo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction, the row comes from proxyState, which was filled from the object
            // context. For an update, this is the existing row that was matched by id.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tipoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.tipoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tipoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.tipoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$descripcion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descripcionIndex);
    }

    /**
     * Writes descripcion under the same construction and null rules as realmSet$tipo.
     */
    public void realmSet$descripcion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descripcionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descripcionIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descripcionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.descripcionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$conection() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.conectionIndex);
    }

    public void realmSet$conection(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.conectionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.conectionIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.conectionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.conectionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$lanIp() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lanIpIndex);
    }

    /**
     * Writes lanIp under the same construction and null rules as realmSet$tipo.
     */
    public void realmSet$lanIp(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lanIpIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lanIpIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lanIpIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lanIpIndex, value);
        }
    }

    /**
     * The column holds a 64-bit integer and the cast narrows it to int. Values written by
     * realmSet$wifiSignal start as int, so they come back unchanged, but a value outside the int
     * range would be truncated.
     */
    @SuppressWarnings("cast")
    public int realmGet$wifiSignal() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.wifiSignalIndex);
    }

    /**
     * The int is widened to long for setLong. On the construction path, it is written to the Table
     * only if default values are accepted, as with the boolean setters.
     */
    public void realmSet$wifiSignal(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.wifiSignalIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.wifiSignalIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$dhcpInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dhcpInfoIndex);
    }

    public void realmSet$dhcpInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dhcpInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dhcpInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dhcpInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dhcpInfoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$wifiSecurity() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.wifiSecurityIndex);
    }

    public void realmSet$wifiSecurity(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.wifiSecurityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.wifiSecurityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.wifiSecurityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.wifiSecurityIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$androidInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.androidInfoIndex);
    }

    public void realmSet$androidInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.androidInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.androidInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.androidInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.androidInfoIndex, value);
        }
    }

    /**
     * date is kept as an optional String column, not a date type, so it is read and written as
     * plain text.
     */
    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$storageInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.storageInfoIndex);
    }

    public void realmSet$storageInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.storageInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.storageInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.storageInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.storageInfoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ramInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ramInfoIndex);
    }

    public void realmSet$ramInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ramInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ramInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ramInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ramInfoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$cpuInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cpuInfoIndex);
    }

    public void realmSet$cpuInfo(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cpuInfoIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cpuInfoIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cpuInfoIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.cpuInfoIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$downloadSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.downloadSpeedIndex);
    }

    public void realmSet$downloadSpeed(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.downloadSpeedIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.downloadSpeedIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.downloadSpeedIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.downloadSpeedIndex, value);
        }
    }

    /**
     * Same narrowing from the long column to int as realmGet$wifiSignal.
     */
    @SuppressWarnings("cast")
    public int realmGet$batteryLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.batteryLevelIndex);
    }

    /**
     * Same int-to-long write as realmSet$wifiSignal, applied to the batteryLevel column.
     */
    public void realmSet$batteryLevel(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.batteryLevelIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.batteryLevelIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$filesInDownload() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.filesInDownloadIndex);
    }

    public void realmSet$filesInDownload(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.filesInDownloadIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.filesInDownloadIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.filesInDownloadIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.filesInDownloadIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bluetoothDevices() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bluetoothDevicesIndex);
    }

    /**
     * Last string setter. Like the others, it stores JSON or copied nulls with setNull.
     */
    public void realmSet$bluetoothDevices(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bluetoothDevicesIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bluetoothDevicesIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bluetoothDevicesIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bluetoothDevicesIndex, value);
        }
    }

    /**
     * Describes the table this class expects. The 19 passed to the builder matches the persisted
     * properties added below, and 0 is passed for the other count. id is the primary key and is
     * indexed. The booleans and ints are required, and all strings are optional. These flags match
     * the null checks in the JSON readers, which reject null for id, reproductorActivo, inServer,
     * wifiSignal and batteryLevel.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Evento", 19, 0);
        // arguments: name, type, primary key, indexed, required
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Adding or removing a field means changing this list, FIELD_NAMES, EventoColumnInfo, the
        // accessors, toString and every copy, insert and JSON method together, keeping the names
        // identical.
        builder.addPersistedProperty("reproductorActivo", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("inServer", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("tipo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("descripcion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("conection", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lanIp", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wifiSignal", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("dhcpInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("wifiSecurity", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("androidInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("storageInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ramInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cpuInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("downloadSpeed", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("batteryLevel", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("filesInDownload", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bluetoothDevices", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema. Each call returns a new EventoColumnInfo.
     */
    public static EventoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new EventoColumnInfo(schemaInfo);
    }

    /**
     * The same class name that EventoColumnInfo uses to find its object schema.
     */
    public static String getSimpleClassName() {
        return "Evento";
    }

    /**
     * Returns the read-only list built in the static block. Attempts to modify it throw
     * UnsupportedOperationException.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Applies a JSONObject to a managed Evento. With update true and a non-null id that matches a
     * row, it binds a proxy to that row; otherwise it creates a new row keyed by id. Only keys
     * present in the JSON are written, so absent fields keep their current or initial values.
     * Example: {"id":7,"tipo":null} with update true and row 7 present sets tipo to null and
     * leaves the other 17 columns as they were.
     */
    @SuppressWarnings("cast")
    public static Evento createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list, so no field is held back when a new object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        Evento obj = null;
        if (update) {
            Table table = realm.getTable(Evento.class);
            long pkColumnIndex = ((EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class)).idIndex;
            // Starts at NO_MATCH, so a missing or null id skips the lookup and falls through to
            // creation below.
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so a missing id is treated
            // here like a null one and is then caught by the has check below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The fourth argument is false, so setter calls made while the proxy is being
                    // constructed do not overwrite the existing row. The context is cleared in
                    // finally, so a failing constructor does not leave it pointing at this row for
                    // the next object built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Evento.class), false, Collections.<String> emptyList());
                    obj = new EventoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. A missing id is rejected outright,
            // while an explicit JSON null is passed on to createObjectInternal as a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (EventoRealmProxy) realm.createObjectInternal(Evento.class, null, true, excludeFields);
            } else {
                // json.getLong throws JSONException if the value cannot be read as a number, and
                // in that case no row is created.
                obj = (EventoRealmProxy) realm.createObjectInternal(Evento.class, Long.valueOf(json.getLong("id")), true, excludeFields);
            }
        }

        // Both paths above yield an object that implements the proxy interface, so this cast
        // holds. From here on, setters run after construction and write straight to the row.
        final EventoRealmProxyInterface objProxy = (EventoRealmProxyInterface) obj;
        if (json.has("reproductorActivo")) {
            // A required column rejects null with IllegalArgumentException. This method does not
            // undo the fields already written or the row created above.
            if (json.isNull("reproductorActivo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reproductorActivo' to null.");
            }
            objProxy.realmSet$reproductorActivo((boolean) json.getBoolean("reproductorActivo"));
        }
        if (json.has("inServer")) {
            if (json.isNull("inServer")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'inServer' to null.");
            }
            objProxy.realmSet$inServer((boolean) json.getBoolean("inServer"));
        }
        // Optional string: a JSON null clears the column through realmSet$tipo(null), which stores
        // a real null rather than any text.
        if (json.has("tipo")) {
            if (json.isNull("tipo")) {
                objProxy.realmSet$tipo(null);
            } else {
                objProxy.realmSet$tipo((String) json.getString("tipo"));
            }
        }
        if (json.has("descripcion")) {
            if (json.isNull("descripcion")) {
                objProxy.realmSet$descripcion(null);
            } else {
                objProxy.realmSet$descripcion((String) json.getString("descripcion"));
            }
        }
        if (json.has("conection")) {
            if (json.isNull("conection")) {
                objProxy.realmSet$conection(null);
            } else {
                objProxy.realmSet$conection((String) json.getString("conection"));
            }
        }
        if (json.has("lanIp")) {
            if (json.isNull("lanIp")) {
                objProxy.realmSet$lanIp(null);
            } else {
                objProxy.realmSet$lanIp((String) json.getString("lanIp"));
            }
        }
        // Same required-field rule as the booleans, applied to an int column read with getInt.
        if (json.has("wifiSignal")) {
            if (json.isNull("wifiSignal")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wifiSignal' to null.");
            }
            objProxy.realmSet$wifiSignal((int) json.getInt("wifiSignal"));
        }
        if (json.has("dhcpInfo")) {
            if (json.isNull("dhcpInfo")) {
                objProxy.realmSet$dhcpInfo(null);
            } else {
                objProxy.realmSet$dhcpInfo((String) json.getString("dhcpInfo"));
            }
        }
        if (json.has("wifiSecurity")) {
            if (json.isNull("wifiSecurity")) {
                objProxy.realmSet$wifiSecurity(null);
            } else {
                objProxy.realmSet$wifiSecurity((String) json.getString("wifiSecurity"));
            }
        }
        if (json.has("androidInfo")) {
            if (json.isNull("androidInfo")) {
                objProxy.realmSet$androidInfo(null);
            } else {
                objProxy.realmSet$androidInfo((String) json.getString("androidInfo"));
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                objProxy.realmSet$date(null);
            } else {
                objProxy.realmSet$date((String) json.getString("date"));
            }
        }
        if (json.has("storageInfo")) {
            if (json.isNull("storageInfo")) {
                objProxy.realmSet$storageInfo(null);
            } else {
                objProxy.realmSet$storageInfo((String) json.getString("storageInfo"));
            }
        }
        if (json.has("ramInfo")) {
            if (json.isNull("ramInfo")) {
                objProxy.realmSet$ramInfo(null);
            } else {
                objProxy.realmSet$ramInfo((String) json.getString("ramInfo"));
            }
        }
        if (json.has("cpuInfo")) {
            if (json.isNull("cpuInfo")) {
                objProxy.realmSet$cpuInfo(null);
            } else {
                objProxy.realmSet$cpuInfo((String) json.getString("cpuInfo"));
            }
        }
        if (json.has("downloadSpeed")) {
            if (json.isNull("downloadSpeed")) {
                objProxy.realmSet$downloadSpeed(null);
            } else {
                objProxy.realmSet$downloadSpeed((String) json.getString("downloadSpeed"));
            }
        }
        // batteryLevel follows the same required-int rule as wifiSignal.
        if (json.has("batteryLevel")) {
            if (json.isNull("batteryLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'batteryLevel' to null.");
            }
            objProxy.realmSet$batteryLevel((int) json.getInt("batteryLevel"));
        }
        if (json.has("filesInDownload")) {
            if (json.isNull("filesInDownload")) {
                objProxy.realmSet$filesInDownload(null);
            } else {
                objProxy.realmSet$filesInDownload((String) json.getString("filesInDownload"));
            }
        }
        if (json.has("bluetoothDevices")) {
            if (json.isNull("bluetoothDevices")) {
                objProxy.realmSet$bluetoothDevices(null);
            } else {
                objProxy.realmSet$bluetoothDevices((String) json.getString("bluetoothDevices"));
            }
        }
        // Returns the proxy bound to either the matched row or the newly created one.
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged Evento, then copies it into the Realm with
     * copyToRealm, so no row exists until the whole object has been read. Unknown keys are
     * skipped, and a null for id or any required field throws. An object without id is rejected
     * after parsing. Example: {"id":3,"extra":1,"lanIp":null} skips extra, keeps lanIp null, and
     * copies an object with id 3.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Evento createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether id appeared at all, because a primitive long cannot tell an absent id
        // from 0.
        boolean jsonHasPrimaryKey = false;
        final Evento obj = new Evento();
        final EventoRealmProxyInterface objProxy = (EventoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader is already past
                    // the value when the exception leaves.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
                objProxy.realmSet$id((long) reader.nextLong());
                jsonHasPrimaryKey = true;
            } else if (name.equals("reproductorActivo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'reproductorActivo' to null.");
                }
                objProxy.realmSet$reproductorActivo((boolean) reader.nextBoolean());
            } else if (name.equals("inServer")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'inServer' to null.");
                }
                objProxy.realmSet$inServer((boolean) reader.nextBoolean());
            } else if (name.equals("tipo")) {
                // Optional strings: a null token is skipped and stored as null. Otherwise
                // nextString is used, which for android.util.JsonReader also returns a number
                // token in its string form.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tipo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tipo(null);
                }
            } else if (name.equals("descripcion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$descripcion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$descripcion(null);
                }
            } else if (name.equals("conection")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$conection((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$conection(null);
                }
            } else if (name.equals("lanIp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lanIp((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lanIp(null);
                }
            } else if (name.equals("wifiSignal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wifiSignal' to null.");
                }
                objProxy.realmSet$wifiSignal((int) reader.nextInt());
            } else if (name.equals("dhcpInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dhcpInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dhcpInfo(null);
                }
            } else if (name.equals("wifiSecurity")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wifiSecurity((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$wifiSecurity(null);
                }
            } else if (name.equals("androidInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$androidInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$androidInfo(null);
                }
            } else if (name.equals("date")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$date((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$date(null);
                }
            } else if (name.equals("storageInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$storageInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$storageInfo(null);
                }
            } else if (name.equals("ramInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ramInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ramInfo(null);
                }
            } else if (name.equals("cpuInfo")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cpuInfo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cpuInfo(null);
                }
            } else if (name.equals("downloadSpeed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$downloadSpeed((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$downloadSpeed(null);
                }
            } else if (name.equals("batteryLevel")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'batteryLevel' to null.");
                }
                objProxy.realmSet$batteryLevel((int) reader.nextInt());
            } else if (name.equals("filesInDownload")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$filesInDownload((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$filesInDownload(null);
                }
            } else if (name.equals("bluetoothDevices")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bluetoothDevices((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bluetoothDevices(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing id is reported once the full object has been
        // consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm turns the unmanaged object into a managed row. The returned object is that
        // managed copy, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Evento for object. An object already managed by a Realm with the same path
     * is returned untouched, and one from a Realm on another thread is refused. Otherwise the
     * cache is checked next. With update true, the id is looked up: a hit binds a proxy to that
     * row and overwrites its fields through update, while a miss or update false creates a new row
     * through copy.
     */
    public static Evento copyOrUpdate(Realm realm, Evento object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so an object from the same file but
            // from another thread's Realm instance still throws.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed proxy already produced for it during
        // this operation, so one source yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Evento) cachedRealmObject;
        }

        Evento realmObject = null;
        // canUpdate drops to false when no row has this id, which sends the call to copy instead
        // of update.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Evento.class);
            long pkColumnIndex = ((EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class)).idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds the new proxy to the found row with default values rejected, so
                    // construction leaves the stored fields alone until update writes the source
                    // values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Evento.class), false, Collections.<String> emptyList());
                    realmObject = new EventoRealmProxy();
                    // Recorded before update runs, so later encounters of the same source in this
                    // cache reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by the source id and copies the 18 other fields through the proxy
     * setters. The id goes in through createObjectInternal because realmSet$id refuses any change
     * once the proxy is built. Returns the cached proxy instead if this source was already copied.
     */
    public static Evento copy(Realm realm, Evento newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Evento) cachedRealmObject;
        }

        Evento realmObject = realm.createObjectInternal(Evento.class, ((EventoRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String> emptyList());
        // Cached right after creation and before any field is copied, so a repeated source maps to
        // this same row.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        EventoRealmProxyInterface realmObjectSource = (EventoRealmProxyInterface) newObject;
        EventoRealmProxyInterface realmObjectCopy = (EventoRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$reproductorActivo(realmObjectSource.realmGet$reproductorActivo());
        realmObjectCopy.realmSet$inServer(realmObjectSource.realmGet$inServer());
        realmObjectCopy.realmSet$tipo(realmObjectSource.realmGet$tipo());
        realmObjectCopy.realmSet$descripcion(realmObjectSource.realmGet$descripcion());
        realmObjectCopy.realmSet$conection(realmObjectSource.realmGet$conection());
        realmObjectCopy.realmSet$lanIp(realmObjectSource.realmGet$lanIp());
        realmObjectCopy.realmSet$wifiSignal(realmObjectSource.realmGet$wifiSignal());
        realmObjectCopy.realmSet$dhcpInfo(realmObjectSource.realmGet$dhcpInfo());
        realmObjectCopy.realmSet$wifiSecurity(realmObjectSource.realmGet$wifiSecurity());
        realmObjectCopy.realmSet$androidInfo(realmObjectSource.realmGet$androidInfo());
        realmObjectCopy.realmSet$date(realmObjectSource.realmGet$date());
        realmObjectCopy.realmSet$storageInfo(realmObjectSource.realmGet$storageInfo());
        realmObjectCopy.realmSet$ramInfo(realmObjectSource.realmGet$ramInfo());
        realmObjectCopy.realmSet$cpuInfo(realmObjectSource.realmGet$cpuInfo());
        realmObjectCopy.realmSet$downloadSpeed(realmObjectSource.realmGet$downloadSpeed());
        realmObjectCopy.realmSet$batteryLevel(realmObjectSource.realmGet$batteryLevel());
        realmObjectCopy.realmSet$filesInDownload(realmObjectSource.realmGet$filesInDownload());
        realmObjectCopy.realmSet$bluetoothDevices(realmObjectSource.realmGet$bluetoothDevices());
        return realmObject;
    }

    /**
     * Writes one object into the table through native calls without building a proxy, and returns
     * its row index. An object already managed by a Realm with the same path just returns its own
     * row index. A new row is created for the id, and an existing id is passed to
     * throwDuplicatePrimaryKeyException. Null strings are skipped because nothing has been written
     * yet to those columns of the new row.
     */
    public static long insert(Realm realm, Evento object, Map<RealmModel,Long> cache) {
        if ((object instanceof RealmObjectProxy)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Evento.class);
        // The raw table pointer is read once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        EventoColumnInfo columnInfo = (EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((EventoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
        } else {
            // insert never overwrites: an id already present is reported as a duplicate. This is
            // what separates it from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before any field is written, so the caller's map records which
        // row each source object went to.
        cache.put(object, rowIndex);
        // Primitive fields are written unconditionally. Every native setter in this method passes
        // false as its last argument.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reproductorActivoIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$reproductorActivo(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inServerIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$inServer(), false);
        String realmGet$tipo = ((EventoRealmProxyInterface) object).realmGet$tipo();
        if (realmGet$tipo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoIndex, rowIndex, realmGet$tipo, false);
        }
        String realmGet$descripcion = ((EventoRealmProxyInterface) object).realmGet$descripcion();
        if (realmGet$descripcion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, rowIndex, realmGet$descripcion, false);
        }
        String realmGet$conection = ((EventoRealmProxyInterface) object).realmGet$conection();
        if (realmGet$conection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conectionIndex, rowIndex, realmGet$conection, false);
        }
        String realmGet$lanIp = ((EventoRealmProxyInterface) object).realmGet$lanIp();
        if (realmGet$lanIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lanIpIndex, rowIndex, realmGet$lanIp, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.wifiSignalIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$wifiSignal(), false);
        String realmGet$dhcpInfo = ((EventoRealmProxyInterface) object).realmGet$dhcpInfo();
        if (realmGet$dhcpInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, realmGet$dhcpInfo, false);
        }
        String realmGet$wifiSecurity = ((EventoRealmProxyInterface) object).realmGet$wifiSecurity();
        if (realmGet$wifiSecurity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, realmGet$wifiSecurity, false);
        }
        String realmGet$androidInfo = ((EventoRealmProxyInterface) object).realmGet$androidInfo();
        if (realmGet$androidInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, realmGet$androidInfo, false);
        }
        String realmGet$date = ((EventoRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        }
        String realmGet$storageInfo = ((EventoRealmProxyInterface) object).realmGet$storageInfo();
        if (realmGet$storageInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, realmGet$storageInfo, false);
        }
        String realmGet$ramInfo = ((EventoRealmProxyInterface) object).realmGet$ramInfo();
        if (realmGet$ramInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, realmGet$ramInfo, false);
        }
        String realmGet$cpuInfo = ((EventoRealmProxyInterface) object).realmGet$cpuInfo();
        if (realmGet$cpuInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, realmGet$cpuInfo, false);
        }
        String realmGet$downloadSpeed = ((EventoRealmProxyInterface) object).realmGet$downloadSpeed();
        if (realmGet$downloadSpeed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, realmGet$downloadSpeed, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$batteryLevel(), false);
        String realmGet$filesInDownload = ((EventoRealmProxyInterface) object).realmGet$filesInDownload();
        if (realmGet$filesInDownload != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, realmGet$filesInDownload, false);
        }
        String realmGet$bluetoothDevices = ((EventoRealmProxyInterface) object).realmGet$bluetoothDevices();
        if (realmGet$bluetoothDevices != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, realmGet$bluetoothDevices, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, the pointer and the column info are resolved once for all
     * objects. Objects already in cache are skipped entirely, and objects already managed in this
     * Realm only record their existing row. A duplicate id throws part way through, and objects
     * written earlier in the batch stay written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Evento.class);
        long tableNativePtr = table.getNativePtr();
        EventoColumnInfo columnInfo = (EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class);
        long pkColumnIndex = columnInfo.idIndex;
        Evento object = null;
        while (objects.hasNext()) {
            object = (Evento) objects.next();
            // Skipping cached objects means a source that appears twice in the iterator is written
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            if ((object instanceof RealmObjectProxy)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((EventoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.reproductorActivoIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$reproductorActivo(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inServerIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$inServer(), false);
            String realmGet$tipo = ((EventoRealmProxyInterface) object).realmGet$tipo();
            if (realmGet$tipo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoIndex, rowIndex, realmGet$tipo, false);
            }
            String realmGet$descripcion = ((EventoRealmProxyInterface) object).realmGet$descripcion();
            if (realmGet$descripcion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, rowIndex, realmGet$descripcion, false);
            }
            String realmGet$conection = ((EventoRealmProxyInterface) object).realmGet$conection();
            if (realmGet$conection != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.conectionIndex, rowIndex, realmGet$conection, false);
            }
            String realmGet$lanIp = ((EventoRealmProxyInterface) object).realmGet$lanIp();
            if (realmGet$lanIp != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lanIpIndex, rowIndex, realmGet$lanIp, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.wifiSignalIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$wifiSignal(), false);
            String realmGet$dhcpInfo = ((EventoRealmProxyInterface) object).realmGet$dhcpInfo();
            if (realmGet$dhcpInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, realmGet$dhcpInfo, false);
            }
            String realmGet$wifiSecurity = ((EventoRealmProxyInterface) object).realmGet$wifiSecurity();
            if (realmGet$wifiSecurity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, realmGet$wifiSecurity, false);
            }
            String realmGet$androidInfo = ((EventoRealmProxyInterface) object).realmGet$androidInfo();
            if (realmGet$androidInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, realmGet$androidInfo, false);
            }
            String realmGet$date = ((EventoRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
            }
            String realmGet$storageInfo = ((EventoRealmProxyInterface) object).realmGet$storageInfo();
            if (realmGet$storageInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, realmGet$storageInfo, false);
            }
            String realmGet$ramInfo = ((EventoRealmProxyInterface) object).realmGet$ramInfo();
            if (realmGet$ramInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, realmGet$ramInfo, false);
            }
            String realmGet$cpuInfo = ((EventoRealmProxyInterface) object).realmGet$cpuInfo();
            if (realmGet$cpuInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, realmGet$cpuInfo, false);
            }
            String realmGet$downloadSpeed = ((EventoRealmProxyInterface) object).realmGet$downloadSpeed();
            if (realmGet$downloadSpeed != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, realmGet$downloadSpeed, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$batteryLevel(), false);
            String realmGet$filesInDownload = ((EventoRealmProxyInterface) object).realmGet$filesInDownload();
            if (realmGet$filesInDownload != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, realmGet$filesInDownload, false);
            }
            String realmGet$bluetoothDevices = ((EventoRealmProxyInterface) object).realmGet$bluetoothDevices();
            if (realmGet$bluetoothDevices != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, realmGet$bluetoothDevices, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of being
     * reported. Because that row may hold older values, null strings are written with
     * nativeSetNull instead of being skipped. Example: for a stored row with id 12 and lanIp "x",
     * an object with id 12 and lanIp null leaves lanIp null, where insert would have thrown on the
     * duplicate.
     */
    public static long insertOrUpdate(Realm realm, Evento object, Map<RealmModel,Long> cache) {
        if ((object instanceof RealmObjectProxy)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Evento.class);
        long tableNativePtr = table.getNativePtr();
        EventoColumnInfo columnInfo = (EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((EventoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
        }
        // Only an id with no match creates a row. A match falls through, and every non-key column
        // of that row is overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reproductorActivoIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$reproductorActivo(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.inServerIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$inServer(), false);
        String realmGet$tipo = ((EventoRealmProxyInterface) object).realmGet$tipo();
        if (realmGet$tipo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tipoIndex, rowIndex, realmGet$tipo, false);
        } else {
            // An explicit null clears any value left from an earlier write to this row.
            Table.nativeSetNull(tableNativePtr, columnInfo.tipoIndex, rowIndex, false);
        }
        String realmGet$descripcion = ((EventoRealmProxyInterface) object).realmGet$descripcion();
        if (realmGet$descripcion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, rowIndex, realmGet$descripcion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descripcionIndex, rowIndex, false);
        }
        String realmGet$conection = ((EventoRealmProxyInterface) object).realmGet$conection();
        if (realmGet$conection != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conectionIndex, rowIndex, realmGet$conection, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.conectionIndex, rowIndex, false);
        }
        String realmGet$lanIp = ((EventoRealmProxyInterface) object).realmGet$lanIp();
        if (realmGet$lanIp != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lanIpIndex, rowIndex, realmGet$lanIp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lanIpIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.wifiSignalIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$wifiSignal(), false);
        String realmGet$dhcpInfo = ((EventoRealmProxyInterface) object).realmGet$dhcpInfo();
        if (realmGet$dhcpInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, realmGet$dhcpInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, false);
        }
        String realmGet$wifiSecurity = ((EventoRealmProxyInterface) object).realmGet$wifiSecurity();
        if (realmGet$wifiSecurity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, realmGet$wifiSecurity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, false);
        }
        String realmGet$androidInfo = ((EventoRealmProxyInterface) object).realmGet$androidInfo();
        if (realmGet$androidInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, realmGet$androidInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, false);
        }
        String realmGet$date = ((EventoRealmProxyInterface) object).realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
        }
        String realmGet$storageInfo = ((EventoRealmProxyInterface) object).realmGet$storageInfo();
        if (realmGet$storageInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, realmGet$storageInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, false);
        }
        String realmGet$ramInfo = ((EventoRealmProxyInterface) object).realmGet$ramInfo();
        if (realmGet$ramInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, realmGet$ramInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, false);
        }
        String realmGet$cpuInfo = ((EventoRealmProxyInterface) object).realmGet$cpuInfo();
        if (realmGet$cpuInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, realmGet$cpuInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, false);
        }
        String realmGet$downloadSpeed = ((EventoRealmProxyInterface) object).realmGet$downloadSpeed();
        if (realmGet$downloadSpeed != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, realmGet$downloadSpeed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$batteryLevel(), false);
        String realmGet$filesInDownload = ((EventoRealmProxyInterface) object).realmGet$filesInDownload();
        if (realmGet$filesInDownload != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, realmGet$filesInDownload, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, false);
        }
        String realmGet$bluetoothDevices = ((EventoRealmProxyInterface) object).realmGet$bluetoothDevices();
        if (realmGet$bluetoothDevices != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, realmGet$bluetoothDevices, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same skipping rules as the batch insert: cached
     * objects are not revisited, and objects already managed in this Realm only record their row
     * index. Every other object creates or overwrites the row for its id, so a later object with
     * the same id as an earlier one overwrites that earlier object's values.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Evento.class);
        long tableNativePtr = table.getNativePtr();
        EventoColumnInfo columnInfo = (EventoColumnInfo) realm.getSchema().getColumnInfo(Evento.class);
        long pkColumnIndex = columnInfo.idIndex;
        Evento object = null;
        while (objects.hasNext()) {
            object = (Evento) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if ((object instanceof RealmObjectProxy)
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((EventoRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
            }
            // Unlike the batch insert, a found row is kept and then overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((EventoRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.reproductorActivoIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$reproductorActivo(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.inServerIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$inServer(), false);
            String realmGet$tipo = ((EventoRealmProxyInterface) object).realmGet$tipo();
            if (realmGet$tipo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tipoIndex, rowIndex, realmGet$tipo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tipoIndex, rowIndex, false);
            }
            String realmGet$descripcion = ((EventoRealmProxyInterface) object).realmGet$descripcion();
            if (realmGet$descripcion != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descripcionIndex, rowIndex, realmGet$descripcion, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descripcionIndex, rowIndex, false);
            }
            String realmGet$conection = ((EventoRealmProxyInterface) object).realmGet$conection();
            if (realmGet$conection != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.conectionIndex, rowIndex, realmGet$conection, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.conectionIndex, rowIndex, false);
            }
            String realmGet$lanIp = ((EventoRealmProxyInterface) object).realmGet$lanIp();
            if (realmGet$lanIp != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lanIpIndex, rowIndex, realmGet$lanIp, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lanIpIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.wifiSignalIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$wifiSignal(), false);
            String realmGet$dhcpInfo = ((EventoRealmProxyInterface) object).realmGet$dhcpInfo();
            if (realmGet$dhcpInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, realmGet$dhcpInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dhcpInfoIndex, rowIndex, false);
            }
            String realmGet$wifiSecurity = ((EventoRealmProxyInterface) object).realmGet$wifiSecurity();
            if (realmGet$wifiSecurity != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, realmGet$wifiSecurity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.wifiSecurityIndex, rowIndex, false);
            }
            String realmGet$androidInfo = ((EventoRealmProxyInterface) object).realmGet$androidInfo();
            if (realmGet$androidInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, realmGet$androidInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.androidInfoIndex, rowIndex, false);
            }
            String realmGet$date = ((EventoRealmProxyInterface) object).realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
            }
            String realmGet$storageInfo = ((EventoRealmProxyInterface) object).realmGet$storageInfo();
            if (realmGet$storageInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, realmGet$storageInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.storageInfoIndex, rowIndex, false);
            }
            String realmGet$ramInfo = ((EventoRealmProxyInterface) object).realmGet$ramInfo();
            if (realmGet$ramInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, realmGet$ramInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ramInfoIndex, rowIndex, false);
            }
            String realmGet$cpuInfo = ((EventoRealmProxyInterface) object).realmGet$cpuInfo();
            if (realmGet$cpuInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, realmGet$cpuInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cpuInfoIndex, rowIndex, false);
            }
            String realmGet$downloadSpeed = ((EventoRealmProxyInterface) object).realmGet$downloadSpeed();
            if (realmGet$downloadSpeed != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, realmGet$downloadSpeed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.downloadSpeedIndex, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.batteryLevelIndex, rowIndex, ((EventoRealmProxyInterface) object).realmGet$batteryLevel(), false);
            String realmGet$filesInDownload = ((EventoRealmProxyInterface) object).realmGet$filesInDownload();
            if (realmGet$filesInDownload != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, realmGet$filesInDownload, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.filesInDownloadIndex, rowIndex, false);
            }
            String realmGet$bluetoothDevices = ((EventoRealmProxyInterface) object).realmGet$bluetoothDevices();
            if (realmGet$bluetoothDevices != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, realmGet$bluetoothDevices, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.bluetoothDevicesIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed Evento into a new unmanaged Evento, field by field and including id.
     * Returns null past maxDepth or for a null input. The cache, keyed by the managed object,
     * keeps the copy with the shallowest depth at which it was reached. Example: maxDepth 0 with
     * currentDepth 1 gives null; a copy cached at depth 2 and met again at depth 1 is refilled,
     * and its minDepth becomes 1.
     */
    public static Evento createDetachedCopy(Evento realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Evento unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Evento();
            // Registered in the cache before its fields are read, so later lookups during this
            // copy find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Evento)cachedObject.object;
            }
            unmanagedObject = (Evento)cachedObject.object;
            // Lowering minDepth records the shallowest depth seen so far. The fields are then
            // copied again into the same instance.
            cachedObject.minDepth = currentDepth;
        }
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$id(((EventoRealmProxyInterface) realmObject).realmGet$id());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$reproductorActivo(((EventoRealmProxyInterface) realmObject).realmGet$reproductorActivo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$inServer(((EventoRealmProxyInterface) realmObject).realmGet$inServer());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$tipo(((EventoRealmProxyInterface) realmObject).realmGet$tipo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$descripcion(((EventoRealmProxyInterface) realmObject).realmGet$descripcion());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$conection(((EventoRealmProxyInterface) realmObject).realmGet$conection());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$lanIp(((EventoRealmProxyInterface) realmObject).realmGet$lanIp());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$wifiSignal(((EventoRealmProxyInterface) realmObject).realmGet$wifiSignal());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$dhcpInfo(((EventoRealmProxyInterface) realmObject).realmGet$dhcpInfo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$wifiSecurity(((EventoRealmProxyInterface) realmObject).realmGet$wifiSecurity());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$androidInfo(((EventoRealmProxyInterface) realmObject).realmGet$androidInfo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$date(((EventoRealmProxyInterface) realmObject).realmGet$date());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$storageInfo(((EventoRealmProxyInterface) realmObject).realmGet$storageInfo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$ramInfo(((EventoRealmProxyInterface) realmObject).realmGet$ramInfo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$cpuInfo(((EventoRealmProxyInterface) realmObject).realmGet$cpuInfo());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$downloadSpeed(((EventoRealmProxyInterface) realmObject).realmGet$downloadSpeed());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$batteryLevel(((EventoRealmProxyInterface) realmObject).realmGet$batteryLevel());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$filesInDownload(((EventoRealmProxyInterface) realmObject).realmGet$filesInDownload());
        ((EventoRealmProxyInterface) unmanagedObject).realmSet$bluetoothDevices(((EventoRealmProxyInterface) realmObject).realmGet$bluetoothDevices());
        // The setters called above belong to the plain Evento created in this method, not to a
        // proxy.
        return unmanagedObject;
    }

    /**
     * Overwrites all 18 non-key fields of a managed object with the source values, including nulls
     * for strings. id is left out because the row already carries it and realmSet$id would throw.
     * realm and cache are not read here, and the same managed object is returned.
     */
    static Evento update(Realm realm, Evento realmObject, Evento newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((EventoRealmProxyInterface) realmObject).realmSet$reproductorActivo(((EventoRealmProxyInterface) newObject).realmGet$reproductorActivo());
        ((EventoRealmProxyInterface) realmObject).realmSet$inServer(((EventoRealmProxyInterface) newObject).realmGet$inServer());
        ((EventoRealmProxyInterface) realmObject).realmSet$tipo(((EventoRealmProxyInterface) newObject).realmGet$tipo());
        ((EventoRealmProxyInterface) realmObject).realmSet$descripcion(((EventoRealmProxyInterface) newObject).realmGet$descripcion());
        ((EventoRealmProxyInterface) realmObject).realmSet$conection(((EventoRealmProxyInterface) newObject).realmGet$conection());
        ((EventoRealmProxyInterface) realmObject).realmSet$lanIp(((EventoRealmProxyInterface) newObject).realmGet$lanIp());
        ((EventoRealmProxyInterface) realmObject).realmSet$wifiSignal(((EventoRealmProxyInterface) newObject).realmGet$wifiSignal());
        ((EventoRealmProxyInterface) realmObject).realmSet$dhcpInfo(((EventoRealmProxyInterface) newObject).realmGet$dhcpInfo());
        ((EventoRealmProxyInterface) realmObject).realmSet$wifiSecurity(((EventoRealmProxyInterface) newObject).realmGet$wifiSecurity());
        ((EventoRealmProxyInterface) realmObject).realmSet$androidInfo(((EventoRealmProxyInterface) newObject).realmGet$androidInfo());
        ((EventoRealmProxyInterface) realmObject).realmSet$date(((EventoRealmProxyInterface) newObject).realmGet$date());
        ((EventoRealmProxyInterface) realmObject).realmSet$storageInfo(((EventoRealmProxyInterface) newObject).realmGet$storageInfo());
        ((EventoRealmProxyInterface) realmObject).realmSet$ramInfo(((EventoRealmProxyInterface) newObject).realmGet$ramInfo());
        ((EventoRealmProxyInterface) realmObject).realmSet$cpuInfo(((EventoRealmProxyInterface) newObject).realmGet$cpuInfo());
        ((EventoRealmProxyInterface) realmObject).realmSet$downloadSpeed(((EventoRealmProxyInterface) newObject).realmGet$downloadSpeed());
        ((EventoRealmProxyInterface) realmObject).realmSet$batteryLevel(((EventoRealmProxyInterface) newObject).realmGet$batteryLevel());
        ((EventoRealmProxyInterface) realmObject).realmSet$filesInDownload(((EventoRealmProxyInterface) newObject).realmGet$filesInDownload());
        ((EventoRealmProxyInterface) realmObject).realmSet$bluetoothDevices(((EventoRealmProxyInterface) newObject).realmGet$bluetoothDevices());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid rejects this proxy, instead of reading any
     * column. Otherwise it lists every field as {name:value} pairs in schema order. Example:
     * "Evento = proxy[{id:3},{reproductorActivo:true},...,{bluetoothDevices:null}]".
     */
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Evento = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reproductorActivo:");
        stringBuilder.append(realmGet$reproductorActivo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inServer:");
        stringBuilder.append(realmGet$inServer());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipo:");
        // A null string prints as the literal null. Each getter here is called twice, once for the
        // test and once for the value, so each read goes through checkIfValid twice.
        stringBuilder.append(realmGet$tipo() != null ? realmGet$tipo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{descripcion:");
        stringBuilder.append(realmGet$descripcion() != null ? realmGet$descripcion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conection:");
        stringBuilder.append(realmGet$conection() != null ? realmGet$conection() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lanIp:");
        stringBuilder.append(realmGet$lanIp() != null ? realmGet$lanIp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wifiSignal:");
        stringBuilder.append(realmGet$wifiSignal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dhcpInfo:");
        stringBuilder.append(realmGet$dhcpInfo() != null ? realmGet$dhcpInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wifiSecurity:");
        stringBuilder.append(realmGet$wifiSecurity() != null ? realmGet$wifiSecurity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{androidInfo:");
        stringBuilder.append(realmGet$androidInfo() != null ? realmGet$androidInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storageInfo:");
        stringBuilder.append(realmGet$storageInfo() != null ? realmGet$storageInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ramInfo:");
        stringBuilder.append(realmGet$ramInfo() != null ? realmGet$ramInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cpuInfo:");
        stringBuilder.append(realmGet$cpuInfo() != null ? realmGet$cpuInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{downloadSpeed:");
        stringBuilder.append(realmGet$downloadSpeed() != null ? realmGet$downloadSpeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batteryLevel:");
        stringBuilder.append(realmGet$batteryLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{filesInDownload:");
        stringBuilder.append(realmGet$filesInDownload() != null ? realmGet$filesInDownload() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bluetoothDevices:");
        stringBuilder.append(realmGet$bluetoothDevices() != null ? realmGet$bluetoothDevices() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the row binding. copyOrUpdate, insert and insertOrUpdate read it to tell whether an
     * object already belongs to a Realm with a given path. It is null before injection.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm path, the table name and the row index, the same three values that
     * equals compares, so equal proxies hash alike. Field values are not used. The row index is
     * folded to an int by XOR of its high and low 32 bits: index 5 gives 5, and index 0x100000002
     * gives 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting at 17 and multiplying by 31 for each component makes the order of the
        // components affect the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share class, Realm path, table name and row index, which
     * means they point at the same stored row. Two distinct rows with identical field values are
     * not equal. A plain Evento never equals a proxy, because getClass differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EventoRealmProxy aEvento = (EventoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aEvento.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths match, while a single null does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aEvento.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Compared last, after path and table, because a row index only identifies a row within
        // one table of one file.
        if (proxyState.getRow$realm().getIndex() != aEvento.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
