// Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served on Maven Central): the type of
// the *_Table classes' column list.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
