/*
 * Maps User objects to and from the `User` SQLite table for DBFlow's ModelAdapter. The static
 * Property fields name fourteen columns. ALL_COLUMN_PROPERTIES, the INSERT text, the CREATE text
 * and the positions bound in bindToInsertStatement all use that same column order, so a column
 * change has to be made in all of them together. Rows are written through bindToInsertValues or
 * bindToStatement and read back through loadFromCursor. Identity rests on
 * getPrimaryConditionClause, which exists uses to query rows by Id.
 */
package tortelin.com.yanghuaji.model.db;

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

public final class User_Table extends ModelAdapter<User> {

  /**
   * Id is the table's primary key in getCreationQuery, and getPrimaryConditionClause matches rows
   * on it alone.
   */
  public static final Property<java.lang.String> Id =
    new Property<>(User.class, "Id");

  public static final Property<java.lang.String> Token =
    new Property<>(User.class, "Token");

  public static final Property<java.lang.String> Phone =
    new Property<>(User.class, "Phone");

  public static final Property<java.lang.String> NickName =
    new Property<>(User.class, "NickName");

  public static final Property<java.lang.String> Sex =
    new Property<>(User.class, "Sex");

  public static final Property<java.lang.String> Birthday =
    new Property<>(User.class, "Birthday");

  public static final Property<java.lang.String> RelativePath =
    new Property<>(User.class, "RelativePath");

  public static final Property<java.lang.String> SmallThumbnail =
    new Property<>(User.class, "SmallThumbnail");

  /**
   * The three counts are Integer properties stored as INTEGER columns, and loadFromCursor turns a
   * missing or NULL cell into 0 rather than null.
   */
  public static final Property<java.lang.Integer> ListTotal =
    new Property<>(User.class, "ListTotal");

  public static final Property<java.lang.Integer> FansTotal =
    new Property<>(User.class, "FansTotal");

  public static final Property<java.lang.Integer> FocusTotal =
    new Property<>(User.class, "FocusTotal");

  public static final Property<java.lang.String> Intro =
    new Property<>(User.class, "Intro");

  public static final Property<java.lang.String> Province =
    new Property<>(User.class, "Province");

  public static final Property<java.lang.String> City =
    new Property<>(User.class, "City");

  /**
   * The order here matches the INSERT column list and the bind positions start+1 through start+14,
   * from Id first to City last. Reordering one without the others would put values into the wrong
   * columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{Id,Token,Phone,NickName,Sex,Birthday,RelativePath,SmallThumbnail,ListTotal,FansTotal,FocusTotal,Intro,Province,City};

  /**
   * The holder argument is not used; only the database definition is passed on to the ModelAdapter
   * base.
   */
  public User_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    // The name is returned with its back quotes so it can go straight into SQL, the same way
    // `User` is written in the INSERT and CREATE strings.
    return "`User`";
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds back quotes to a bare name, so both Phone and `Phone` reach the `Phone`
    // case. Because the switch compares exact strings, a name with different casing, such as
    // phone, falls through to the default branch.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`Id`": {
        return Id;
      }
      case "`Token`": {
        return Token;
      }
      case "`Phone`": {
        return Phone;
      }
      case "`NickName`": {
        return NickName;
      }
      case "`Sex`": {
        return Sex;
      }
      case "`Birthday`": {
        return Birthday;
      }
      case "`RelativePath`": {
        return RelativePath;
      }
      case "`SmallThumbnail`": {
        return SmallThumbnail;
      }
      case "`ListTotal`": {
        return ListTotal;
      }
      case "`FansTotal`": {
        return FansTotal;
      }
      case "`FocusTotal`": {
        return FocusTotal;
      }
      case "`Intro`": {
        return Intro;
      }
      case "`Province`": {
        return Province;
      }
      case "`City`": {
        return City;
      }
      default:
        // Any name that is not one of the fourteen columns, including a column of another table,
        // throws here instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // The shared static array itself is returned, not a copy, so callers must not change its
    // entries.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final User newInstance() {
    return new User();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    java.lang.String refId = model.getId();
    if (refId == null) {
      refId = null;
    }
    values.put("`Id`", refId);
    java.lang.String refToken = model.getToken();
    if (refToken == null) {
      refToken = null;
    }
    values.put("`Token`", refToken);
    java.lang.String refPhone = model.getPhone();
    if (refPhone == null) {
      refPhone = null;
    }
    values.put("`Phone`", refPhone);
    java.lang.String refNickName = model.getNickName();
    if (refNickName == null) {
      refNickName = null;
    }
    values.put("`NickName`", refNickName);
    java.lang.String refSex = model.getSex();
    if (refSex == null) {
      refSex = null;
    }
    values.put("`Sex`", refSex);
    java.lang.String refBirthday = model.getBirthday();
    if (refBirthday == null) {
      refBirthday = null;
    }
    values.put("`Birthday`", refBirthday);
    java.lang.String refRelativePath = model.getRelativePath();
    if (refRelativePath == null) {
      refRelativePath = null;
    }
    values.put("`RelativePath`", refRelativePath);
    java.lang.String refSmallThumbnail = model.getSmallThumbnail();
    if (refSmallThumbnail == null) {
      refSmallThumbnail = null;
    }
    values.put("`SmallThumbnail`", refSmallThumbnail);
    // Counts go in without a null check, unlike the String columns around them.
    values.put("`ListTotal`", model.getListTotal());
    values.put("`FansTotal`", model.getFansTotal());
    values.put("`FocusTotal`", model.getFocusTotal());
    java.lang.String refIntro = model.getIntro();
    if (refIntro == null) {
      refIntro = null;
    }
    values.put("`Intro`", refIntro);
    java.lang.String refProvince = model.getProvince();
    if (refProvince == null) {
      refProvince = null;
    }
    values.put("`Province`", refProvince);
    java.lang.String refCity = model.getCity();
    if (refCity == null) {
      refCity = null;
    }
    values.put("`City`", refCity);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model,
      int start) {
    java.lang.String refId = model.getId();
    if (refId != null) {
      statement.bindString(start + 1, refId);
    }
    else {
      statement.bindNull(start + 1);
    }
    java.lang.String refToken = model.getToken();
    if (refToken != null) {
      statement.bindString(start + 2, refToken);
    }
    else {
      statement.bindNull(start + 2);
    }
    java.lang.String refPhone = model.getPhone();
    if (refPhone != null) {
      statement.bindString(start + 3, refPhone);
    }
    else {
      statement.bindNull(start + 3);
    }
    java.lang.String refNickName = model.getNickName();
    if (refNickName != null) {
      statement.bindString(start + 4, refNickName);
    }
    else {
      statement.bindNull(start + 4);
    }
    java.lang.String refSex = model.getSex();
    if (refSex != null) {
      statement.bindString(start + 5, refSex);
    }
    else {
      statement.bindNull(start + 5);
    }
    java.lang.String refBirthday = model.getBirthday();
    if (refBirthday != null) {
      statement.bindString(start + 6, refBirthday);
    }
    else {
      statement.bindNull(start + 6);
    }
    java.lang.String refRelativePath = model.getRelativePath();
    if (refRelativePath != null) {
      statement.bindString(start + 7, refRelativePath);
    }
    else {
      statement.bindNull(start + 7);
    }
    java.lang.String refSmallThumbnail = model.getSmallThumbnail();
    if (refSmallThumbnail != null) {
      statement.bindString(start + 8, refSmallThumbnail);
    }
    else {
      statement.bindNull(start + 8);
    }
    // bindLong takes a long, so each count is cast. For example, a FansTotal of 12 binds as 12L at
    // position start+10.
    statement.bindLong(start + 9, (long) model.getListTotal());
    statement.bindLong(start + 10, (long) model.getFansTotal());
    statement.bindLong(start + 11, (long) model.getFocusTotal());
    java.lang.String refIntro = model.getIntro();
    if (refIntro != null) {
      statement.bindString(start + 12, refIntro);
    }
    else {
      statement.bindNull(start + 12);
    }
    java.lang.String refProvince = model.getProvince();
    if (refProvince != null) {
      statement.bindString(start + 13, refProvince);
    }
    else {
      statement.bindNull(start + 13);
    }
    java.lang.String refCity = model.getCity();
    if (refCity != null) {
      statement.bindString(start + 14, refCity);
    }
    else {
      statement.bindNull(start + 14);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    // An offset of 0 lines the bindings up with the fourteen ? placeholders of
    // getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column list and the fourteen placeholders must stay in the same order as the positions
    // bound in bindToInsertStatement.
    return "INSERT INTO `User`(`Id`,`Token`,`Phone`,`NickName`,`Sex`,`Birthday`,`RelativePath`,`SmallThumbnail`,`ListTotal`,`FansTotal`,`FocusTotal`,`Intro`,`Province`,`City`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a changed column list here never
    // reaches a User table that is already on the device.
    return "CREATE TABLE IF NOT EXISTS `User`(`Id` TEXT,`Token` TEXT,`Phone` TEXT,`NickName` TEXT,`Sex` TEXT,`Birthday` TEXT,`RelativePath` TEXT,`SmallThumbnail` TEXT,`ListTotal` INTEGER,`FansTotal` INTEGER,`FocusTotal` INTEGER,`Intro` TEXT,`Province` TEXT,`City` TEXT, PRIMARY KEY(`Id`));";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, User model) {
    // Cursor column names come back without back quotes, so the lookups use the plain names rather
    // than the quoted keys used for writing.
    int index_Id = cursor.getColumnIndex("Id");
    if (index_Id != -1 && !cursor.isNull(index_Id)) {
      model.setId(cursor.getString(index_Id));
    }
    else {
      model.setId(null);
    }
    int index_Token = cursor.getColumnIndex("Token");
    if (index_Token != -1 && !cursor.isNull(index_Token)) {
      model.setToken(cursor.getString(index_Token));
    }
    else {
      model.setToken(null);
    }
    int index_Phone = cursor.getColumnIndex("Phone");
    if (index_Phone != -1 && !cursor.isNull(index_Phone)) {
      model.setPhone(cursor.getString(index_Phone));
    }
    else {
      model.setPhone(null);
    }
    int index_NickName = cursor.getColumnIndex("NickName");
    if (index_NickName != -1 && !cursor.isNull(index_NickName)) {
      model.setNickName(cursor.getString(index_NickName));
    }
    else {
      model.setNickName(null);
    }
    int index_Sex = cursor.getColumnIndex("Sex");
    if (index_Sex != -1 && !cursor.isNull(index_Sex)) {
      model.setSex(cursor.getString(index_Sex));
    }
    else {
      model.setSex(null);
    }
    int index_Birthday = cursor.getColumnIndex("Birthday");
    if (index_Birthday != -1 && !cursor.isNull(index_Birthday)) {
      model.setBirthday(cursor.getString(index_Birthday));
    }
    else {
      model.setBirthday(null);
    }
    int index_RelativePath = cursor.getColumnIndex("RelativePath");
    if (index_RelativePath != -1 && !cursor.isNull(index_RelativePath)) {
      model.setRelativePath(cursor.getString(index_RelativePath));
    }
    else {
      model.setRelativePath(null);
    }
    int index_SmallThumbnail = cursor.getColumnIndex("SmallThumbnail");
    if (index_SmallThumbnail != -1 && !cursor.isNull(index_SmallThumbnail)) {
      model.setSmallThumbnail(cursor.getString(index_SmallThumbnail));
    }
    else {
      model.setSmallThumbnail(null);
    }
    int index_ListTotal = cursor.getColumnIndex("ListTotal");
    if (index_ListTotal != -1 && !cursor.isNull(index_ListTotal)) {
      model.setListTotal(cursor.getInt(index_ListTotal));
    }
    else {
      // 0 is the fallback for a missing or NULL count, so a 0 read back cannot be told apart from
      // an absent value.
      model.setListTotal((int) 0);
    }
    int index_FansTotal = cursor.getColumnIndex("FansTotal");
    if (index_FansTotal != -1 && !cursor.isNull(index_FansTotal)) {
      model.setFansTotal(cursor.getInt(index_FansTotal));
    }
    else {
      model.setFansTotal((int) 0);
    }
    int index_FocusTotal = cursor.getColumnIndex("FocusTotal");
    if (index_FocusTotal != -1 && !cursor.isNull(index_FocusTotal)) {
      model.setFocusTotal(cursor.getInt(index_FocusTotal));
    }
    else {
      model.setFocusTotal((int) 0);
    }
    int index_Intro = cursor.getColumnIndex("Intro");
    if (index_Intro != -1 && !cursor.isNull(index_Intro)) {
      model.setIntro(cursor.getString(index_Intro));
    }
    else {
      model.setIntro(null);
    }
    int index_Province = cursor.getColumnIndex("Province");
    if (index_Province != -1 && !cursor.isNull(index_Province)) {
      model.setProvince(cursor.getString(index_Province));
    }
    else {
      model.setProvince(null);
    }
    int index_City = cursor.getColumnIndex("City");
    if (index_City != -1 && !cursor.isNull(index_City)) {
      model.setCity(cursor.getString(index_City));
    }
    else {
      model.setCity(null);
    }
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Id.eq(model.getId()));
    return clause;
  }
}
