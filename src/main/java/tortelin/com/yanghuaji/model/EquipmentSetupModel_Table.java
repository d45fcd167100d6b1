/*
 * Maps EquipmentSetupModel to a SQLite table through DBFlow's ModelAdapter: seven TEXT columns,
 * with Id as primary key. Writes go either into ContentValues or into a prepared INSERT whose
 * parameters follow the ALL_COLUMN_PROPERTIES order. Reads copy each cursor column back through
 * the model's setters. Existence checks build an Id equality clause and count matching rows. The
 * column order in ALL_COLUMN_PROPERTIES, the INSERT text and the bind positions must stay in step,
 * or values land in the wrong columns.
 */
package tortelin.com.yanghuaji.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * This is generated code. Please do not modify
 */
public final class EquipmentSetupModel_Table extends ModelAdapter<EquipmentSetupModel> {
    /**
     * Column handles for building queries; each name must match its column in the CREATE statement
     * exactly.
     */
    public static final Property<String> Id = new Property<>(EquipmentSetupModel.class, "Id");
    public static final Property<String> EquipName = new Property<>(EquipmentSetupModel.class, "EquipName");
    public static final Property<String> WaterMode = new Property<>(EquipmentSetupModel.class, "WaterMode");
    public static final Property<String> BanStart = new Property<>(EquipmentSetupModel.class, "BanStart");
    public static final Property<String> BanStop = new Property<>(EquipmentSetupModel.class, "BanStop");
    public static final Property<String> GroupName = new Property<>(EquipmentSetupModel.class, "GroupName");
    public static final Property<String> LightStart = new Property<>(EquipmentSetupModel.class, "LightStart");
    /**
     * Order matches the INSERT column list and the bind positions start+1 through start+7 used in
     * bindToInsertStatement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id, EquipName, WaterMode, BanStart, BanStop, GroupName, LightStart};

    public EquipmentSetupModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<EquipmentSetupModel> getModelClass() {
        return EquipmentSetupModel.class;
    }

    @Override
    public final String getTableName() {
        // The name comes back wrapped in backticks, so it can be dropped straight into SQL text as
        // a quoted identifier.
        return "`EquipmentSetupModel`";
    }

    /**
     * Quotes the name first, so both Id and `Id` reach the case `Id`. Matching is case-sensitive,
     * so a name like id falls to the default branch and throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String columnName) {
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`Id`": {
                return Id;
            }
            case "`EquipName`": {
                return EquipName;
            }
            case "`WaterMode`": {
                return WaterMode;
            }
            case "`BanStart`": {
                return BanStart;
            }
            case "`BanStop`": {
                return BanStop;
            }
            case "`GroupName`": {
                return GroupName;
            }
            case "`LightStart`": {
                return LightStart;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Supplies the empty model that loadFromCursor then fills field by field.
     */
    @Override
    public final EquipmentSetupModel newInstance() {
        return new EquipmentSetupModel();
    }

    /**
     * Puts all seven columns keyed by their quoted names, even when a value is null. A null field
     * is put as null, so that column is written as SQL NULL rather than being left out.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, EquipmentSetupModel model) {
        String refId = model.getId();
        if (refId == null) {
            refId = null;
        }
        values.put("`Id`", refId);
        String refEquipName = model.getEquipName();
        if (refEquipName == null) {
            refEquipName = null;
        }
        values.put("`EquipName`", refEquipName);
        String refWaterMode = model.getWaterMode();
        if (refWaterMode == null) {
            refWaterMode = null;
        }
        values.put("`WaterMode`", refWaterMode);
        String refBanStart = model.getBanStart();
        if (refBanStart == null) {
            refBanStart = null;
        }
        values.put("`BanStart`", refBanStart);
        String refBanStop = model.getBanStop();
        if (refBanStop == null) {
            refBanStop = null;
        }
        values.put("`BanStop`", refBanStop);
        String refGroupName = model.getGroupName();
        if (refGroupName == null) {
            refGroupName = null;
        }
        values.put("`GroupName`", refGroupName);
        String refLightStart = model.getLightStart();
        if (refLightStart == null) {
            refLightStart = null;
        }
        values.put("`LightStart`", refLightStart);
    }

    /**
     * Statement parameters are 1-based, so column k goes to start+k. With start 0, Id binds to
     * parameter 1 and LightStart to parameter 7, matching the INSERT placeholders. A non-zero
     * start shifts all seven positions together. Null fields go through bindNull, and only
     * non-null strings use bindString.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EquipmentSetupModel model, int start) {
        String refId = model.getId();
        if (refId != null) {
            statement.bindString(start + 1, refId);
        } else {
            statement.bindNull(start + 1);
        }
        String refEquipName = model.getEquipName();
        if (refEquipName != null) {
            statement.bindString(start + 2, refEquipName);
        } else {
            statement.bindNull(start + 2);
        }
        String refWaterMode = model.getWaterMode();
        if (refWaterMode != null) {
            statement.bindString(start + 3, refWaterMode);
        } else {
            statement.bindNull(start + 3);
        }
        String refBanStart = model.getBanStart();
        if (refBanStart != null) {
            statement.bindString(start + 4, refBanStart);
        } else {
            statement.bindNull(start + 4);
        }
        String refBanStop = model.getBanStop();
        if (refBanStop != null) {
            statement.bindString(start + 5, refBanStop);
        } else {
            statement.bindNull(start + 5);
        }
        String refGroupName = model.getGroupName();
        if (refGroupName != null) {
            statement.bindString(start + 6, refGroupName);
        } else {
            statement.bindNull(start + 6);
        }
        String refLightStart = model.getLightStart();
        if (refLightStart != null) {
            statement.bindString(start + 7, refLightStart);
        } else {
            statement.bindNull(start + 7);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EquipmentSetupModel model) {
        // Uses offset 0 so the seven values line up with the seven placeholders of
        // getCompiledStatementQuery.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column and placeholder order must stay identical to the bind order in
        // bindToInsertStatement.
        return "INSERT INTO `EquipmentSetupModel`(`Id`,`EquipName`,`WaterMode`,`BanStart`,`BanStop`,`GroupName`,`LightStart`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Every column is TEXT and Id is the primary key. Because of IF NOT EXISTS, running this
        // again leaves an existing table and its rows untouched.
        return "CREATE TABLE IF NOT EXISTS `EquipmentSetupModel`(`Id` TEXT,`EquipName` TEXT,`WaterMode` TEXT,`BanStart` TEXT,`BanStop` TEXT,`GroupName` TEXT,`LightStart` TEXT, PRIMARY KEY(`Id`));";
    }

    /**
     * Looks up each column by its unquoted name. A column missing from the cursor (index -1) or
     * holding NULL sets the field to null. As a result, every field is overwritten and none keeps
     * a value from an earlier load.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, EquipmentSetupModel model) {
        int index_Id = cursor.getColumnIndex("Id");
        if (index_Id != -1 && !cursor.isNull(index_Id)) {
            model.setId(cursor.getString(index_Id));
        } else {
            model.setId(null);
        }
        int index_EquipName = cursor.getColumnIndex("EquipName");
        if (index_EquipName != -1 && !cursor.isNull(index_EquipName)) {
            model.setEquipName(cursor.getString(index_EquipName));
        } else {
            model.setEquipName(null);
        }
        int index_WaterMode = cursor.getColumnIndex("WaterMode");
        if (index_WaterMode != -1 && !cursor.isNull(index_WaterMode)) {
            model.setWaterMode(cursor.getString(index_WaterMode));
        } else {
            model.setWaterMode(null);
        }
        int index_BanStart = cursor.getColumnIndex("BanStart");
        if (index_BanStart != -1 && !cursor.isNull(index_BanStart)) {
            model.setBanStart(cursor.getString(index_BanStart));
        } else {
            model.setBanStart(null);
        }
        int index_BanStop = cursor.getColumnIndex("BanStop");
        if (index_BanStop != -1 && !cursor.isNull(index_BanStop)) {
            model.setBanStop(cursor.getString(index_BanStop));
        } else {
            model.setBanStop(null);
        }
        int index_GroupName = cursor.getColumnIndex("GroupName");
        if (index_GroupName != -1 && !cursor.isNull(index_GroupName)) {
            model.setGroupName(cursor.getString(index_GroupName));
        } else {
            model.setGroupName(null);
        }
        int index_LightStart = cursor.getColumnIndex("LightStart");
        if (index_LightStart != -1 && !cursor.isNull(index_LightStart)) {
            model.setLightStart(cursor.getString(index_LightStart));
        } else {
            model.setLightStart(null);
        }
    }

    /**
     * Counts rows whose Id equals the model's Id through getPrimaryConditionClause, and reports
     * whether the count query returns any data.
     */
    @Override
    public final boolean exists(EquipmentSetupModel model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(EquipmentSetupModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Identifies a row by Id alone, the table's single primary-key column; exists relies on this
     * clause.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(EquipmentSetupModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(Id.eq(model.getId()));
        return clause;
    }
}
