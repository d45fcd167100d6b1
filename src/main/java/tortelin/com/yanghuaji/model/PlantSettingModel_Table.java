/*
 * Adapts PlantSettingModel objects to and from the SQLite table `PlantSettingModel` for the DBFlow
 * library, with seven TEXT columns keyed on Id. The static Property fields name the columns for
 * query building, and getProperty looks them up by name. Writes go either through ContentValues or
 * through the positional parameters of the compiled INSERT, and reads copy cursor columns back
 * into a model. ALL_COLUMN_PROPERTIES, the INSERT column list and the bind positions share one
 * column order, so adding or moving a column means changing all three together.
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

public final class PlantSettingModel_Table extends ModelAdapter<PlantSettingModel> {

  /**
   * Primary Key
   */
  public static final Property<String> Id = new Property<>(PlantSettingModel.class, "Id");

  public static final Property<String> PlantMode = new Property<>(PlantSettingModel.class, "PlantMode");

  public static final Property<String> PlantName = new Property<>(PlantSettingModel.class, "PlantName");

  public static final Property<String> LifeCycle = new Property<>(PlantSettingModel.class, "LifeCycle");

  public static final Property<String> Pid = new Property<>(PlantSettingModel.class, "Pid");

  public static final Property<String> Lid = new Property<>(PlantSettingModel.class, "Lid");

  public static final Property<String> PMid = new Property<>(PlantSettingModel.class, "PMid");

  /**
   * Ordered the same way as the INSERT column list and bind positions 1 to 7.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id,PlantMode,PlantName,LifeCycle,Pid,Lid,PMid};

  /**
   * The holder argument is not used; only the database definition goes to the superclass.
   */
  public PlantSettingModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PlantSettingModel> getModelClass() {
    return PlantSettingModel.class;
  }

  @Override
  public final String getTableName() {
    return "`PlantSettingModel`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "Id" and "`Id`" reach the same case.
    // Matching is case-sensitive, so any other name, such as "id", throws
    // IllegalArgumentException.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`Id`":
        return Id;
      case "`PlantMode`":
        return PlantMode;
      case "`PlantName`":
        return PlantName;
      case "`LifeCycle`":
        return LifeCycle;
      case "`Pid`":
        return Pid;
      case "`Lid`":
        return Lid;
      case "`PMid`":
        return PMid;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final PlantSettingModel newInstance() {
    return new PlantSettingModel();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, PlantSettingModel model) {
    // Puts each column under its backticked name. A null getter result is stored as a null value,
    // so that column is written as SQL NULL rather than skipped.
    String refId = model.getId();
      if (refId == null) {
          refId=null;
          } 
    values.put("`Id`", refId);
    String refPlantMode = model.getPlantMode();
      if (refPlantMode == null) {
          refPlantMode=null;
          } 
    values.put("`PlantMode`", refPlantMode);
    String refPlantName = model.getPlantName();
      if (refPlantName == null) {
          refPlantName=null;
          } 
    values.put("`PlantName`", refPlantName);
    String refLifeCycle = model.getLifeCycle();
      if (refLifeCycle == null) {
          refLifeCycle=null;
          } 
    values.put("`LifeCycle`", refLifeCycle);
    String refPid = model.getPid();
      if (refPid == null) {
          refPid=null;
          } 
    values.put("`Pid`", refPid);
    String refLid = model.getLid();
      if (refLid == null) {
          refLid=null;
          } 
    values.put("`Lid`", refLid);
    String refPMid = model.getPMid();
      if (refPMid == null) {
          refPMid=null;
          } 
    values.put("`PMid`", refPMid);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PlantSettingModel model, int start) {
    // Binds the seven columns to parameter slots start+1 through start+7, in the INSERT's column
    // order. SQLite parameters are 1-based, so with start 0, Id fills slot 1 and PMid fills slot
    // 7. A null value is bound with bindNull so the slot never keeps a value from an earlier use
    // of the statement.
    String refId = model.getId();
    if (refId != null) {
       statement.bindString(1 + start, refId);
        } else {
        statement.bindNull(1 + start);
   }
    String refPlantMode = model.getPlantMode();
    if (refPlantMode != null) {
       statement.bindString(2 + start, refPlantMode);
        } else {
        statement.bindNull(2 + start);
   }
    String refPlantName = model.getPlantName();
    if (refPlantName != null) {
       statement.bindString(3 + start, refPlantName);
        } else {
        statement.bindNull(3 + start);
   }
    String refLifeCycle = model.getLifeCycle();
    if (refLifeCycle != null) {
       statement.bindString(4 + start, refLifeCycle);
        } else {
        statement.bindNull(4 + start);
   }
    String refPid = model.getPid();
    if (refPid != null) {
       statement.bindString(5 + start, refPid);
        } else {
        statement.bindNull(5 + start);
   }
    String refLid = model.getLid();
    if (refLid != null) {
       statement.bindString(6 + start, refLid);
        } else {
        statement.bindNull(6 + start);
   }
    String refPMid = model.getPMid();
    if (refPMid != null) {
       statement.bindString(7 + start, refPMid);
        } else {
        statement.bindNull(7 + start);
   }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PlantSettingModel model) {
    // An offset of 0 lines the binds up with the seven ? placeholders of
    // getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PlantSettingModel`(`Id`,`PlantMode`,`PlantName`,`LifeCycle`,`Pid`,`Lid`,`PMid`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run again without failing once the table exists. Because of the
    // PRIMARY KEY on Id, the plain INSERT above fails for a second row with an existing Id.
    return "CREATE TABLE IF NOT EXISTS `PlantSettingModel`(`Id` TEXT,`PlantMode` TEXT,`PlantName` TEXT,`LifeCycle` TEXT,`Pid` TEXT,`Lid` TEXT,`PMid` TEXT, PRIMARY KEY(`Id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, PlantSettingModel model) {
    // Looks columns up by name, so the cursor's column order does not matter. getColumnIndex
    // returns -1 for a column the cursor lacks, and both that case and a SQL NULL set the field to
    // null, so a reused model never keeps a value from an earlier row.
    int index_Id = cursor.getColumnIndex("Id");
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
       model.setId(cursor.getString(index_Id));
        } else {
        model.setId(null);
   }
    int index_PlantMode = cursor.getColumnIndex("PlantMode");
    if (index_PlantMode != -1 && !cursor.isNull(index_PlantMode)) {
       model.setPlantMode(cursor.getString(index_PlantMode));
        } else {
        model.setPlantMode(null);
   }
    int index_PlantName = cursor.getColumnIndex("PlantName");
    if (index_PlantName != -1 && !cursor.isNull(index_PlantName)) {
       model.setPlantName(cursor.getString(index_PlantName));
        } else {
        model.setPlantName(null);
   }
    int index_LifeCycle = cursor.getColumnIndex("LifeCycle");
    if (index_LifeCycle != -1 && !cursor.isNull(index_LifeCycle)) {
       model.setLifeCycle(cursor.getString(index_LifeCycle));
        } else {
        model.setLifeCycle(null);
   }
    int index_Pid = cursor.getColumnIndex("Pid");
    if (index_Pid != -1 && !cursor.isNull(index_Pid)) {
       model.setPid(cursor.getString(index_Pid));
        } else {
        model.setPid(null);
   }
    int index_Lid = cursor.getColumnIndex("Lid");
    if (index_Lid != -1 && !cursor.isNull(index_Lid)) {
       model.setLid(cursor.getString(index_Lid));
        } else {
        model.setLid(null);
   }
    int index_PMid = cursor.getColumnIndex("PMid");
    if (index_PMid != -1 && !cursor.isNull(index_PMid)) {
       model.setPMid(cursor.getString(index_PMid));
        } else {
        model.setPMid(null);
   }
  }

  @Override
  public final boolean exists(PlantSettingModel model, DatabaseWrapper wrapper) {
    // Runs a count query with the Id-only condition and reports whether any row matched.
    return SQLite.selectCountOf()
    .from(PlantSettingModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PlantSettingModel model) {
    // Only Id is matched, so exists treats two models with the same Id but different other fields
    // as the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Id.eq(model.getId()));
    return clause;
  }
}
