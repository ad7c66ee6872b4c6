/*
 * Maps the Survey model onto a database table of 22 columns keyed by the integer field idx.
 * SurveyColumnInfo resolves each field's column position in that table, and each proxy holds one
 * of those position sets in columnInfo while proxyState ties it to a single row; the
 * realmGet$/realmSet$ pairs read and write that row directly. The static methods describe the
 * expected schema, check an existing table against it, and bring data in from a JSONObject, a
 * streaming JsonReader, plain Survey objects (copy, copyOrUpdate, update) or straight into native
 * rows (insert, insertOrUpdate). createDetachedCopy carries data back out into an unmanaged
 * Survey, and equals and hashCode identify a proxy by Realm path, table name and row index rather
 * than by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ixdalin.yface.database.model.Survey;

/**
 * Subclass of Survey, so a proxy can be handed out wherever a Survey is expected while its field
 * accessors are redirected to a stored row instead of Java fields. Behaviour differs between the
 * construction phase and afterwards, which is why every setter first asks proxyState whether
 * construction is still running.
 */
public class SurveyRealmProxy extends Survey
    implements RealmObjectProxy, SurveyRealmProxyInterface {

    /**
     * Holds the column position of each of the 22 persisted fields so accessors can index a row
     * without looking columns up by name on every call. Instances are built either from a live
     * table or by copying another instance, and the copy path must assign every field listed here
     * or a copied instance would silently keep index zero for the missing one.
     */
    static final class SurveyColumnInfo extends ColumnInfo {
        /**
         * Position of the primary key column; validateTable compares it with the table's reported
         * primary key, and the lookups in createOrUpdateUsingJsonObject, copyOrUpdate and the
         * insert methods search this column via table.getPrimaryKey().
         */
        long idxIndex;
        long nameIndex;
        long name_enIndex;
        long targetIndex;
        long instructionIndex;
        long instruction_enIndex;
        long exampleQuestionIndex;
        long exampleQuestion_enIndex;
        long resultInstructionIndex;
        long resultInstruction_enIndex;
        /**
         * Position of one of the two integer columns that the schema marks required; unlike the
         * string columns, its setters have no null branch and the JSON readers reject null for it.
         */
        long averageScoreIndex;
        long answerCountIndex;
        /**
         * The answer title columns come in pairs, a base column and an _en column, for answers one
         * through five; each of the ten has its own position field and its own nullable string
         * accessors.
         */
        long answer1TitleIndex;
        long answer1Title_enIndex;
        long answer2TitleIndex;
        long answer2Title_enIndex;
        long answer3TitleIndex;
        long answer3Title_enIndex;
        long answer4TitleIndex;
        long answer4Title_enIndex;
        long answer5TitleIndex;
        long answer5Title_enIndex;

        /**
         * Resolves every position against the given table, in the same order as FIELD_NAMES and
         * the schema builder. The realm argument is accepted but not read here; only the table is
         * consulted.
         */
        SurveyColumnInfo(SharedRealm realm, Table table) {
            // The 22 passed up is the number of column entries this info will describe, matching
            // the 22 addColumnDetails calls below and the column count validateTable expects.
            super(22);
            // addColumnDetails takes the column name and the expected type, records them in the
            // base class and returns the index that is kept in the field; the name strings must
            // match the table's column names exactly, so renaming a Java field without renaming
            // this string breaks the lookup.
            this.idxIndex = addColumnDetails(table, "idx", RealmFieldType.INTEGER);
            this.nameIndex = addColumnDetails(table, "name", RealmFieldType.STRING);
            this.name_enIndex = addColumnDetails(table, "name_en", RealmFieldType.STRING);
            this.targetIndex = addColumnDetails(table, "target", RealmFieldType.STRING);
            this.instructionIndex = addColumnDetails(table, "instruction", RealmFieldType.STRING);
            this.instruction_enIndex = addColumnDetails(table, "instruction_en", RealmFieldType.STRING);
            this.exampleQuestionIndex = addColumnDetails(table, "exampleQuestion", RealmFieldType.STRING);
            this.exampleQuestion_enIndex = addColumnDetails(table, "exampleQuestion_en", RealmFieldType.STRING);
            this.resultInstructionIndex = addColumnDetails(table, "resultInstruction", RealmFieldType.STRING);
            this.resultInstruction_enIndex = addColumnDetails(table, "resultInstruction_en", RealmFieldType.STRING);
            this.averageScoreIndex = addColumnDetails(table, "averageScore", RealmFieldType.INTEGER);
            this.answerCountIndex = addColumnDetails(table, "answerCount", RealmFieldType.INTEGER);
            this.answer1TitleIndex = addColumnDetails(table, "answer1Title", RealmFieldType.STRING);
            this.answer1Title_enIndex = addColumnDetails(table, "answer1Title_en", RealmFieldType.STRING);
            this.answer2TitleIndex = addColumnDetails(table, "answer2Title", RealmFieldType.STRING);
            this.answer2Title_enIndex = addColumnDetails(table, "answer2Title_en", RealmFieldType.STRING);
            this.answer3TitleIndex = addColumnDetails(table, "answer3Title", RealmFieldType.STRING);
            this.answer3Title_enIndex = addColumnDetails(table, "answer3Title_en", RealmFieldType.STRING);
            this.answer4TitleIndex = addColumnDetails(table, "answer4Title", RealmFieldType.STRING);
            this.answer4Title_enIndex = addColumnDetails(table, "answer4Title_en", RealmFieldType.STRING);
            this.answer5TitleIndex = addColumnDetails(table, "answer5Title", RealmFieldType.STRING);
            this.answer5Title_enIndex = addColumnDetails(table, "answer5Title_en", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used by copy(boolean); the base constructor takes the source and the
         * mutability flag, then copy(src, this) fills in the 22 Survey-specific indexes that the
         * base class does not know about.
         */
        SurveyColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would carry the base-class data but every Survey
            // index field would stay at its default of zero, so all accessors would read column
            // zero.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SurveyColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be SurveyColumnInfo instances; passing any other
            // ColumnInfo subtype fails here with a ClassCastException before any field is written.
            final SurveyColumnInfo src = (SurveyColumnInfo) rawSrc;
            final SurveyColumnInfo dst = (SurveyColumnInfo) rawDst;
            dst.idxIndex = src.idxIndex;
            dst.nameIndex = src.nameIndex;
            dst.name_enIndex = src.name_enIndex;
            dst.targetIndex = src.targetIndex;
            dst.instructionIndex = src.instructionIndex;
            dst.instruction_enIndex = src.instruction_enIndex;
            dst.exampleQuestionIndex = src.exampleQuestionIndex;
            dst.exampleQuestion_enIndex = src.exampleQuestion_enIndex;
            dst.resultInstructionIndex = src.resultInstructionIndex;
            dst.resultInstruction_enIndex = src.resultInstruction_enIndex;
            dst.averageScoreIndex = src.averageScoreIndex;
            dst.answerCountIndex = src.answerCountIndex;
            dst.answer1TitleIndex = src.answer1TitleIndex;
            dst.answer1Title_enIndex = src.answer1Title_enIndex;
            dst.answer2TitleIndex = src.answer2TitleIndex;
            dst.answer2Title_enIndex = src.answer2Title_enIndex;
            dst.answer3TitleIndex = src.answer3TitleIndex;
            dst.answer3Title_enIndex = src.answer3Title_enIndex;
            dst.answer4TitleIndex = src.answer4TitleIndex;
            dst.answer4Title_enIndex = src.answer4Title_enIndex;
            dst.answer5TitleIndex = src.answer5TitleIndex;
            dst.answer5Title_enIndex = src.answer5Title_enIndex;
        }
    }

    /**
     * Column positions for this proxy's row, taken from the thread's object context in
     * realm$injectObjectContext; every accessor indexes the row through it, so it must be set
     * before the first get or set.
     */
    private SurveyColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row and tracks whether construction is still under way; it
     * stays null until realm$injectObjectContext runs, which is also how that method recognises a
     * second call.
     */
    private ProxyState<Survey> proxyState;
    /**
     * The persisted field names in column order, built once when the class is initialised and
     * exposed through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Entries are added in the same order used by SurveyColumnInfo, the schema builder and
        // validateTable, so the list reads the same way the columns are declared.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("idx");
        fieldNames.add("name");
        fieldNames.add("name_en");
        fieldNames.add("target");
        fieldNames.add("instruction");
        fieldNames.add("instruction_en");
        fieldNames.add("exampleQuestion");
        fieldNames.add("exampleQuestion_en");
        fieldNames.add("resultInstruction");
        fieldNames.add("resultInstruction_en");
        fieldNames.add("averageScore");
        fieldNames.add("answerCount");
        fieldNames.add("answer1Title");
        fieldNames.add("answer1Title_en");
        fieldNames.add("answer2Title");
        fieldNames.add("answer2Title_en");
        fieldNames.add("answer3Title");
        fieldNames.add("answer3Title_en");
        fieldNames.add("answer4Title");
        fieldNames.add("answer4Title_en");
        fieldNames.add("answer5Title");
        fieldNames.add("answer5Title_en");
        // Wrapping in an unmodifiable view means callers of getFieldNames get an
        // UnsupportedOperationException if they try to add or remove names, keeping the shared
        // list fixed.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private constructor; the callers shown here invoke it only after setting the
     * thread's object context, so proxyState is expected to be assigned by
     * realm$injectObjectContext before this body runs, otherwise the next line fails with a
     * NullPointerException.
     */
    SurveyRealmProxy() {
        // Ends the construction phase. Per Java rules, Survey's constructor and field initializers
        // run before this body, so any assignments they make reach the setters while
        // isUnderConstruction() is still true and are treated as default values rather than
        // ordinary writes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The guard keeps a second call from replacing the state with whatever context happens to
        // be on the thread at that moment, which could bind the proxy to a different row.
        if (this.proxyState != null) {
            return;
        }
        // The context is read from a thread-local, so it only carries meaningful values when the
        // caller on the same thread has just set it, as createOrUpdateUsingJsonObject and
        // copyOrUpdate do right before constructing a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context's column info is cast to SurveyColumnInfo; a context prepared for another
        // model class would fail here with a ClassCastException.
        this.columnInfo = (SurveyColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Survey>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides what the setters do with values assigned during construction: false
        // discards them, true writes them to the row marked as defaults.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded field list is stored in the proxy state as given; none of the accessors in
        // this class consult it directly.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$idx() {
        proxyState.getRealm$realm().checkIfValid();
        // The column stores a long and the cast keeps only its low 32 bits; for example a stored
        // 4294967302 would come back as 6. Values written through the int setters always fit, so
        // this only matters for data written by other means.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idxIndex);
    }

    /**
     * The primary key can be set only through row creation, never through this setter. During
     * construction the value is dropped, whatever acceptDefaultValue says; after construction
     * every call ends in an exception.
     */
    public void realmSet$idx(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The validity check runs before the RealmException so that a closed or otherwise rejected
        // Realm reports that problem first instead of the primary-key message.
        proxyState.getRealm$realm().checkIfValid();
        // update deliberately skips idx for this reason: calling this setter on a constructed
        // proxy would abort the whole copy.
        throw new RealmException("Primary key field 'idx' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Two paths: during construction the value is a default and goes through the table with the
     * default flag; afterwards it is an ordinary write through the row. A null argument stores
     * null in both paths.
     */
    public void realmSet$name(String value) {
        // isUnderConstruction() is true only until the constructor's setConstructionFinished call,
        // so this branch handles values assigned by Survey's own constructor or field
        // initializers.
        if (proxyState.isUnderConstruction()) {
            // When the context disallowed defaults (copy passes false to createObjectInternal, for
            // instance), the assignment is dropped so a default from Survey cannot overwrite data
            // that is about to be copied in.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is fetched once and its table and index used, because the default-aware
            // write is a Table operation addressed by column and row index rather than a Row
            // method.
            final Row row = proxyState.getRow$realm();
            // A null default stores null explicitly with the default flag, leaving the column in
            // the same state as an explicit null write but marked as a default.
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            // The trailing true flags this string as a default value, which distinguishes it from
            // a value written by application code.
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        // After construction every write first checks the Realm, so writes to a closed Realm or
        // from a thread the Realm rejects fail before reaching the row.
        proxyState.getRealm$realm().checkIfValid();
        // The null branch is needed because the row's string setter takes a value; null must go
        // through setNull to clear the column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.name_enIndex);
    }

    /**
     * Same construction and null rules as realmSet$name, applied to the name_en column: defaults
     * are dropped or written with the default flag, later writes go through the row, and null
     * clears the column.
     */
    public void realmSet$name_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.name_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.name_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.name_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.name_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$target() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetIndex);
    }

    /**
     * Writes target with the same two-phase rule as the other string setters; during construction
     * with defaults disallowed the argument is ignored entirely, so the row keeps whatever
     * createObjectInternal left there.
     */
    public void realmSet$target(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.targetIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.targetIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.targetIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.targetIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instruction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instructionIndex);
    }

    /**
     * Handles instruction exactly like name: the construction branch uses the table with the
     * default flag, the normal branch uses the row, and null is written as an explicit null rather
     * than skipped.
     */
    public void realmSet$instruction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instructionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.instructionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instructionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instructionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$instruction_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instruction_enIndex);
    }

    /**
     * Two-phase write for instruction_en; createOrUpdateUsingJsonObject and createUsingJsonStream
     * both pass null here when the JSON value is null, which this method turns into setNull.
     */
    public void realmSet$instruction_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instruction_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.instruction_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instruction_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instruction_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$exampleQuestion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.exampleQuestionIndex);
    }

    /**
     * Writes exampleQuestion; a null argument clears the column in both phases, and a value
     * assigned during construction is kept only when the context accepted defaults.
     */
    public void realmSet$exampleQuestion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exampleQuestionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.exampleQuestionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exampleQuestionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.exampleQuestionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$exampleQuestion_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.exampleQuestion_enIndex);
    }

    /**
     * Same rules as the other nullable string setters, for exampleQuestion_en; update and copy
     * call this with whatever the source object holds, including null.
     */
    public void realmSet$exampleQuestion_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exampleQuestion_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.exampleQuestion_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exampleQuestion_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.exampleQuestion_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$resultInstruction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.resultInstructionIndex);
    }

    /**
     * Writes resultInstruction with the construction-phase default handling and the
     * post-construction row write, storing null as null.
     */
    public void realmSet$resultInstruction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resultInstructionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.resultInstructionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resultInstructionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.resultInstructionIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$resultInstruction_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.resultInstruction_enIndex);
    }

    /**
     * Writes resultInstruction_en; outside construction the Realm validity check runs before
     * either the null or the string write.
     */
    public void realmSet$resultInstruction_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.resultInstruction_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.resultInstruction_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.resultInstruction_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.resultInstruction_enIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$averageScore() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.averageScoreIndex);
    }

    /**
     * No null branch here: the parameter is a primitive int and the schema marks the column
     * required, so there is always a value to store.
     */
    public void realmSet$averageScore(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The int widens to long for setLong; the default flag is set because this write
            // happens during construction.
            row.getTable().setLong(columnInfo.averageScoreIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Ordinary write after construction; negative numbers and zero are stored as given, with
        // no range check.
        proxyState.getRow$realm().setLong(columnInfo.averageScoreIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$answerCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.answerCountIndex);
    }

    /**
     * Mirrors realmSet$averageScore for the answerCount column: construction-time values are
     * dropped or written as defaults, later values go through the row without any range check.
     */
    public void realmSet$answerCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.answerCountIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.answerCountIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer1Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer1TitleIndex);
    }

    /**
     * Writes answer1Title under the shared string-setter rules: defaults only when the context
     * accepts them, ordinary writes after construction, null stored as null.
     */
    public void realmSet$answer1Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer1TitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer1TitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer1TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer1TitleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer1Title_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer1Title_enIndex);
    }

    /**
     * Writes answer1Title_en; the base and _en columns are written independently, so setting one
     * never touches the other.
     */
    public void realmSet$answer1Title_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer1Title_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer1Title_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer1Title_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer1Title_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer2Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer2TitleIndex);
    }

    /**
     * Writes answer2Title with the same construction and null handling as answer1Title.
     */
    public void realmSet$answer2Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer2TitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer2TitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer2TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer2TitleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer2Title_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer2Title_enIndex);
    }

    /**
     * Writes answer2Title_en; a null argument becomes setNull on the row after construction, or a
     * flagged null during it.
     */
    public void realmSet$answer2Title_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer2Title_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer2Title_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer2Title_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer2Title_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer3Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer3TitleIndex);
    }

    /**
     * Writes answer3Title; while construction is still under way and defaults are refused, the
     * call returns without touching the row.
     */
    public void realmSet$answer3Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer3TitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer3TitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer3TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer3TitleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer3Title_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer3Title_enIndex);
    }

    /**
     * Writes answer3Title_en under the same two-phase rule.
     */
    public void realmSet$answer3Title_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer3Title_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer3Title_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer3Title_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer3Title_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer4Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer4TitleIndex);
    }

    /**
     * Writes answer4Title; outside construction, checkIfValid runs before the write as in every
     * other setter.
     */
    public void realmSet$answer4Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer4TitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer4TitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer4TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer4TitleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer4Title_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer4Title_enIndex);
    }

    /**
     * Writes answer4Title_en, storing null as an explicit null.
     */
    public void realmSet$answer4Title_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer4Title_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer4Title_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer4Title_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer4Title_enIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer5Title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer5TitleIndex);
    }

    /**
     * Writes answer5Title with the shared nullable-string rules.
     */
    public void realmSet$answer5Title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer5TitleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer5TitleIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer5TitleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer5TitleIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$answer5Title_en() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.answer5Title_enIndex);
    }

    /**
     * Writes answer5Title_en; the construction branch writes through the table with the default
     * flag, the later branch through the row.
     */
    public void realmSet$answer5Title_en(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.answer5Title_enIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.answer5Title_enIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.answer5Title_enIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.answer5Title_enIndex, value);
    }

    /**
     * Builds the schema description the rest of the class assumes: a class named Survey whose idx
     * is an integer primary key that is indexed and required, eight text fields and ten answer
     * titles that are nullable strings, and two required integers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder's class name Survey is paired elsewhere with the table name class_Survey
        // used by validateTable and getTableName.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Survey");
        // arguments after the type: primary key, indexed, required
        builder.addProperty("idx", RealmFieldType.INTEGER, true, true, true);
        // Every string property is declared with all three flags false, so none is a key, none is
        // indexed and all accept null; validateTable enforces the same nullability on an existing
        // table.
        builder.addProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addProperty("name_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("target", RealmFieldType.STRING, false, false, false);
        builder.addProperty("instruction", RealmFieldType.STRING, false, false, false);
        builder.addProperty("instruction_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("exampleQuestion", RealmFieldType.STRING, false, false, false);
        builder.addProperty("exampleQuestion_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("resultInstruction", RealmFieldType.STRING, false, false, false);
        builder.addProperty("resultInstruction_en", RealmFieldType.STRING, false, false, false);
        // Integer properties other than the key are required but not indexed, which is why
        // validateTable rejects a nullable averageScore or answerCount column.
        builder.addProperty("averageScore", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("answerCount", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("answer1Title", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer1Title_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer2Title", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer2Title_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer3Title", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer3Title_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer4Title", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer4Title_en", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer5Title", RealmFieldType.STRING, false, false, false);
        builder.addProperty("answer5Title_en", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class is initialised and reused by every call to
     * getExpectedObjectSchemaInfo, so the builder above runs only once per class load.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks that an existing class_Survey table matches the expected layout and returns the
     * column positions to use, or throws RealmMigrationNeededException naming the first mismatch
     * found. Checks stop at the first failure, so fixing one problem can reveal the next.
     */
    public static SurveyColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A table that does not exist at all is reported before any column work is attempted.
        if (!sharedRealm.hasTable("class_Survey")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "The 'Survey' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Survey");
        long columnCount = table.getColumnCount();
        // Exactly 22 columns passes silently; fewer always fails, and more either logs or fails
        // depending on allowExtraColumns. For example, 21 columns throws, while 24 columns with
        // allowExtraColumns true only logs a debug line and continues.
        if (columnCount != 22L) {
            if (columnCount < 22) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 22 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 22 but was %1$d", columnCount);
            } else {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 22 but was " + columnCount);
            }
        }
        // The name-to-type map covers every column in the table, including any extra ones, so
        // later checks can test presence and type by name without relying on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Positions are resolved by name before the per-field checks; the returned info therefore
        // reflects wherever each expected column actually sits in the table, even if extra columns
        // shift them.
        final SurveyColumnInfo columnInfo = new SurveyColumnInfo(sharedRealm, table);

        // The table must declare some primary key, and that key must sit at the position resolved
        // for idx; a key on any other column is reported with that column's name.
        if (!table.hasPrimaryKey()) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'idx' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.idxIndex) {
                throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field idx");
            }
        }

        // From here each expected field goes through up to three checks in turn: present by name,
        // of the expected type, and with the expected nullability.
        if (!columnTypes.containsKey("idx")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idx' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idx") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'idx' in existing Realm file.");
        }
        // idx must not be nullable, since its getter returns a primitive int and the schema marks
        // it required.
        if (table.isColumnNullable(columnInfo.idxIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idx' does support null values in the existing Realm file. Use corresponding boxed type for field 'idx' or migrate using RealmObjectSchema.setNullable().");
        }
        // idx additionally needs a search index, matching the indexed flag in the expected schema;
        // the position is looked up by name here rather than taken from columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("idx"))) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'idx' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("name")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
        }
        // String columns are expected to be nullable; a column that refuses null is reported as
        // required, because the getters and setters here write and return null for it.
        if (!table.isColumnNullable(columnInfo.nameIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("name_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'name_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("name_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'name_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.name_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'name_en' is required. Either set @Required to field 'name_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("target")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'target' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("target") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'target' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.targetIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'target' is required. Either set @Required to field 'target' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instruction")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'instruction' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instruction") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'instruction' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instructionIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'instruction' is required. Either set @Required to field 'instruction' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("instruction_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'instruction_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instruction_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'instruction_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instruction_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'instruction_en' is required. Either set @Required to field 'instruction_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("exampleQuestion")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'exampleQuestion' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("exampleQuestion") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'exampleQuestion' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.exampleQuestionIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'exampleQuestion' is required. Either set @Required to field 'exampleQuestion' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("exampleQuestion_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'exampleQuestion_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("exampleQuestion_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'exampleQuestion_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.exampleQuestion_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'exampleQuestion_en' is required. Either set @Required to field 'exampleQuestion_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("resultInstruction")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'resultInstruction' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("resultInstruction") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'resultInstruction' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.resultInstructionIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'resultInstruction' is required. Either set @Required to field 'resultInstruction' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("resultInstruction_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'resultInstruction_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("resultInstruction_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'resultInstruction_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.resultInstruction_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'resultInstruction_en' is required. Either set @Required to field 'resultInstruction_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("averageScore")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'averageScore' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("averageScore") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'averageScore' in existing Realm file.");
        }
        // The integer columns must be the opposite: a nullable averageScore is rejected because
        // its accessors use primitive int and could not represent null.
        if (table.isColumnNullable(columnInfo.averageScoreIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'averageScore' does support null values in the existing Realm file. Use corresponding boxed type for field 'averageScore' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answerCount")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answerCount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answerCount") != RealmFieldType.INTEGER) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'answerCount' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.answerCountIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answerCount' does support null values in the existing Realm file. Use corresponding boxed type for field 'answerCount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer1Title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer1Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer1Title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer1Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer1TitleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer1Title' is required. Either set @Required to field 'answer1Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer1Title_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer1Title_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer1Title_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer1Title_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer1Title_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer1Title_en' is required. Either set @Required to field 'answer1Title_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer2Title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer2Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer2Title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer2Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer2TitleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer2Title' is required. Either set @Required to field 'answer2Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer2Title_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer2Title_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer2Title_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer2Title_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer2Title_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer2Title_en' is required. Either set @Required to field 'answer2Title_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer3Title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer3Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer3Title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer3Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer3TitleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer3Title' is required. Either set @Required to field 'answer3Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer3Title_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer3Title_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer3Title_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer3Title_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer3Title_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer3Title_en' is required. Either set @Required to field 'answer3Title_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer4Title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer4Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer4Title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer4Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer4TitleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer4Title' is required. Either set @Required to field 'answer4Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer4Title_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer4Title_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer4Title_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer4Title_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer4Title_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer4Title_en' is required. Either set @Required to field 'answer4Title_en' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer5Title")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer5Title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer5Title") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer5Title' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer5TitleIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer5Title' is required. Either set @Required to field 'answer5Title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("answer5Title_en")) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'answer5Title_en' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("answer5Title_en") != RealmFieldType.STRING) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'answer5Title_en' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.answer5Title_enIndex)) {
            throw new io.realm.exceptions.RealmMigrationNeededException(sharedRealm.getPath(), "Field 'answer5Title_en' is required. Either set @Required to field 'answer5Title_en' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passed; the caller receives position data that matches
        // this particular table.
        return columnInfo;
    }

    /**
     * Returns the shared unmodifiable list built in the static initializer; the same list object
     * is returned on each call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The storage table name for Survey, the same string validateTable looks up.
     */
    public static String getTableName() {
        return "class_Survey";
    }

    @SuppressWarnings("cast")
    public static Survey createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclusion list is passed when creating a new object, so no field is excluded
        // from default handling.
        final List<String> excludeFields = Collections.<String> emptyList();
        Survey obj = null;
        // When update is false the lookup is skipped entirely and a new row is always created, so
        // a duplicate idx is left for createObjectInternal to handle.
        if (update) {
            Table table = realm.getTable(Survey.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A null or absent idx leaves rowIndex at NO_MATCH, so the method falls through to
            // creation instead of searching.
            if (!json.isNull("idx")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("idx"));
            }
            // A match means the object already exists; a proxy is bound to that row instead of
            // creating another.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The thread-local context is filled with the Realm, the found row and
                    // Survey's column info just before construction, because the proxy's
                    // constructor path picks these up through realm$injectObjectContext; the false
                    // refuses defaults, so Survey's own initial values do not overwrite the stored
                    // row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Survey.class), false, Collections.<String> emptyList());
                    obj = new io.realm.SurveyRealmProxy();
                } finally {
                    // Clearing in finally keeps this row from leaking into the next object
                    // constructed on the same thread, even when construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update was false or no row matched; creation needs an idx key, so its
        // absence is reported as an IllegalArgumentException before anything is written.
        if (obj == null) {
            if (!json.has("idx")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'idx'.");
            }
            // A key present with a JSON null is passed on as a null primary key to
            // createObjectInternal, which decides how to handle it.
            if (json.isNull("idx")) {
                obj = (io.realm.SurveyRealmProxy) realm.createObjectInternal(Survey.class, null, true, excludeFields);
            } else {
                // Here idx is read with getInt, whereas the lookup above used getLong; the true
                // accepts defaults from Survey on the new row before the JSON values below are
                // applied.
                obj = (io.realm.SurveyRealmProxy) realm.createObjectInternal(Survey.class, json.getInt("idx"), true, excludeFields);
            }
        }
        // Each optional string follows the same pattern: absent key means no write, JSON null
        // means an explicit null, anything else is read with getString and written through the
        // proxy's setter.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((SurveyRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("name_en")) {
            if (json.isNull("name_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$name_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$name_en((String) json.getString("name_en"));
            }
        }
        if (json.has("target")) {
            if (json.isNull("target")) {
                ((SurveyRealmProxyInterface) obj).realmSet$target(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$target((String) json.getString("target"));
            }
        }
        if (json.has("instruction")) {
            if (json.isNull("instruction")) {
                ((SurveyRealmProxyInterface) obj).realmSet$instruction(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$instruction((String) json.getString("instruction"));
            }
        }
        if (json.has("instruction_en")) {
            if (json.isNull("instruction_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$instruction_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$instruction_en((String) json.getString("instruction_en"));
            }
        }
        if (json.has("exampleQuestion")) {
            if (json.isNull("exampleQuestion")) {
                ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion((String) json.getString("exampleQuestion"));
            }
        }
        if (json.has("exampleQuestion_en")) {
            if (json.isNull("exampleQuestion_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion_en((String) json.getString("exampleQuestion_en"));
            }
        }
        if (json.has("resultInstruction")) {
            if (json.isNull("resultInstruction")) {
                ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction((String) json.getString("resultInstruction"));
            }
        }
        if (json.has("resultInstruction_en")) {
            if (json.isNull("resultInstruction_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction_en((String) json.getString("resultInstruction_en"));
            }
        }
        // The integer fields cannot hold null, so a JSON null is rejected; fields written earlier
        // in this method are already set on obj when the exception is thrown.
        if (json.has("averageScore")) {
            if (json.isNull("averageScore")) {
                // Checked with isNull before getInt so that null produces this explicit message
                // rather than a JSONException from getInt.
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageScore' to null.");
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$averageScore((int) json.getInt("averageScore"));
            }
        }
        if (json.has("answerCount")) {
            if (json.isNull("answerCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'answerCount' to null.");
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answerCount((int) json.getInt("answerCount"));
            }
        }
        if (json.has("answer1Title")) {
            if (json.isNull("answer1Title")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer1Title(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer1Title((String) json.getString("answer1Title"));
            }
        }
        if (json.has("answer1Title_en")) {
            if (json.isNull("answer1Title_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer1Title_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer1Title_en((String) json.getString("answer1Title_en"));
            }
        }
        if (json.has("answer2Title")) {
            if (json.isNull("answer2Title")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer2Title(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer2Title((String) json.getString("answer2Title"));
            }
        }
        if (json.has("answer2Title_en")) {
            if (json.isNull("answer2Title_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer2Title_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer2Title_en((String) json.getString("answer2Title_en"));
            }
        }
        if (json.has("answer3Title")) {
            if (json.isNull("answer3Title")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer3Title(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer3Title((String) json.getString("answer3Title"));
            }
        }
        if (json.has("answer3Title_en")) {
            if (json.isNull("answer3Title_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer3Title_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer3Title_en((String) json.getString("answer3Title_en"));
            }
        }
        if (json.has("answer4Title")) {
            if (json.isNull("answer4Title")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer4Title(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer4Title((String) json.getString("answer4Title"));
            }
        }
        if (json.has("answer4Title_en")) {
            if (json.isNull("answer4Title_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer4Title_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer4Title_en((String) json.getString("answer4Title_en"));
            }
        }
        if (json.has("answer5Title")) {
            if (json.isNull("answer5Title")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer5Title(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer5Title((String) json.getString("answer5Title"));
            }
        }
        if (json.has("answer5Title_en")) {
            if (json.isNull("answer5Title_en")) {
                ((SurveyRealmProxyInterface) obj).realmSet$answer5Title_en(null);
            } else {
                ((SurveyRealmProxyInterface) obj).realmSet$answer5Title_en((String) json.getString("answer5Title_en"));
            }
        }
        // The returned object is the managed proxy, whether reused from an existing row or newly
        // created.
        return obj;
    }

    @SuppressWarnings("cast")
    public static Survey createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether idx appeared anywhere in the object, since the key may come in any
        // position among the names.
        boolean jsonHasPrimaryKey = false;
        // Fields are gathered on a plain Survey first, so nothing reaches the Realm unless the
        // whole object parses and contains idx.
        Survey obj = new Survey();
        // The reader must be positioned at the start of an object; otherwise beginObject throws
        // before any field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and case-sensitively; a key repeated in the JSON calls its
            // setter again, so the last occurrence wins.
            if (name.equals("idx")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing so the reader is left past the
                    // offending value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'idx' to null.");
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$idx((int) reader.nextInt());
                }
                // Set only when a non-null idx was read; the null branch throws before reaching
                // this line.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // For nullable strings a JSON null is consumed with skipValue and recorded as
                // null, because nextString would not accept a null token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("name_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$name_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$name_en((String) reader.nextString());
                }
            } else if (name.equals("target")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$target(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$target((String) reader.nextString());
                }
            } else if (name.equals("instruction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$instruction(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$instruction((String) reader.nextString());
                }
            } else if (name.equals("instruction_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$instruction_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$instruction_en((String) reader.nextString());
                }
            } else if (name.equals("exampleQuestion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion((String) reader.nextString());
                }
            } else if (name.equals("exampleQuestion_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$exampleQuestion_en((String) reader.nextString());
                }
            } else if (name.equals("resultInstruction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction((String) reader.nextString());
                }
            } else if (name.equals("resultInstruction_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$resultInstruction_en((String) reader.nextString());
                }
            } else if (name.equals("averageScore")) {
                // A null integer is rejected; a non-numeric value is also refused, by nextInt,
                // which throws when the token cannot be read as an int.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageScore' to null.");
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$averageScore((int) reader.nextInt());
                }
            } else if (name.equals("answerCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'answerCount' to null.");
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answerCount((int) reader.nextInt());
                }
            } else if (name.equals("answer1Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer1Title(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer1Title((String) reader.nextString());
                }
            } else if (name.equals("answer1Title_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer1Title_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer1Title_en((String) reader.nextString());
                }
            } else if (name.equals("answer2Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer2Title(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer2Title((String) reader.nextString());
                }
            } else if (name.equals("answer2Title_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer2Title_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer2Title_en((String) reader.nextString());
                }
            } else if (name.equals("answer3Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer3Title(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer3Title((String) reader.nextString());
                }
            } else if (name.equals("answer3Title_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer3Title_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer3Title_en((String) reader.nextString());
                }
            } else if (name.equals("answer4Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer4Title(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer4Title((String) reader.nextString());
                }
            } else if (name.equals("answer4Title_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer4Title_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer4Title_en((String) reader.nextString());
                }
            } else if (name.equals("answer5Title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer5Title(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer5Title((String) reader.nextString());
                }
            } else if (name.equals("answer5Title_en")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((SurveyRealmProxyInterface) obj).realmSet$answer5Title_en(null);
                } else {
                    ((SurveyRealmProxyInterface) obj).realmSet$answer5Title_en((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // arrays or objects, so extra keys in the input are tolerated.
                reader.skipValue();
            }
        }
        // Closes the object; the primary-key check runs only after the entire object has been
        // consumed.
        reader.endObject();
        // For example, input that sets name and target but has no idx parses fully and is then
        // rejected here without any write to the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'idx'.");
        }
        // copyToRealm stores the gathered values and returns the managed object, which is what the
        // caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Survey for object: the object itself if it already lives in this Realm
     * file, a cached copy if one was made during the same operation, the existing row updated in
     * place when update is true and idx matches, or a newly created row otherwise.
     */
    public static Survey copyOrUpdate(Realm realm, Survey object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects managed by a Realm on another thread are refused; only objects whose Realm
        // reports a different threadId reach this exception, while unmanaged objects and
        // same-thread objects pass.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same Realm file, detected by comparing paths: the object is already managed here and is
        // returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed results produced so far in this operation,
        // so the same source object encountered twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Survey) cachedRealmObject;
        }

        SurveyRealmProxy realmObject = null;
        // canUpdate starts from the caller's wish and is turned off when no row with the same key
        // exists, which routes the object to copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Survey.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The key is read from the source object through the interface; for example, a source
            // with idx 12 is searched for in the primary key column, and NO_MATCH means no row
            // with 12 exists.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((SurveyRealmProxyInterface) object).realmGet$idx());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // As in createOrUpdateUsingJsonObject, the context is set around construction
                    // so the new proxy binds to the found row, with defaults refused so Survey's
                    // initial values leave the stored data alone.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Survey.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.SurveyRealmProxy();
                    // The proxy is cached before update runs, so a later reference to the same
                    // source in this operation returns this proxy instead of searching again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so a failed construction does not leave the row in the
                    // thread's context.
                    objectContext.clear();
                }
            }
        }

        // An existing row gets field-by-field overwrites through update; a missing row goes
        // through copy, which creates it.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row keyed by newObject's idx and copies the remaining 21 fields onto
     * it, unless the cache already holds a result for newObject.
     */
    public static Survey copy(Realm realm, Survey newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Survey) cachedRealmObject;
        } else {
            // The false refuses defaults from Survey on the new row, so the only values written
            // are the ones copied from newObject below; the primary key is supplied here because
            // the proxy's idx setter would refuse it later.
            Survey realmObject = realm.createObjectInternal(Survey.class, ((SurveyRealmProxyInterface) newObject).realmGet$idx(), false, Collections.<String>emptyList());
            // Caching happens before the field writes, so if one of them throws the cache still
            // points at the half-filled row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((SurveyRealmProxyInterface) realmObject).realmSet$name(((SurveyRealmProxyInterface) newObject).realmGet$name());
            ((SurveyRealmProxyInterface) realmObject).realmSet$name_en(((SurveyRealmProxyInterface) newObject).realmGet$name_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$target(((SurveyRealmProxyInterface) newObject).realmGet$target());
            ((SurveyRealmProxyInterface) realmObject).realmSet$instruction(((SurveyRealmProxyInterface) newObject).realmGet$instruction());
            ((SurveyRealmProxyInterface) realmObject).realmSet$instruction_en(((SurveyRealmProxyInterface) newObject).realmGet$instruction_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$exampleQuestion(((SurveyRealmProxyInterface) newObject).realmGet$exampleQuestion());
            ((SurveyRealmProxyInterface) realmObject).realmSet$exampleQuestion_en(((SurveyRealmProxyInterface) newObject).realmGet$exampleQuestion_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$resultInstruction(((SurveyRealmProxyInterface) newObject).realmGet$resultInstruction());
            ((SurveyRealmProxyInterface) realmObject).realmSet$resultInstruction_en(((SurveyRealmProxyInterface) newObject).realmGet$resultInstruction_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$averageScore(((SurveyRealmProxyInterface) newObject).realmGet$averageScore());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answerCount(((SurveyRealmProxyInterface) newObject).realmGet$answerCount());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer1Title(((SurveyRealmProxyInterface) newObject).realmGet$answer1Title());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer1Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer1Title_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer2Title(((SurveyRealmProxyInterface) newObject).realmGet$answer2Title());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer2Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer2Title_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer3Title(((SurveyRealmProxyInterface) newObject).realmGet$answer3Title());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer3Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer3Title_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer4Title(((SurveyRealmProxyInterface) newObject).realmGet$answer4Title());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer4Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer4Title_en());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer5Title(((SurveyRealmProxyInterface) newObject).realmGet$answer5Title());
            ((SurveyRealmProxyInterface) realmObject).realmSet$answer5Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer5Title_en());
            // The update parameter is accepted but not read in this method.
            return realmObject;
        }
    }

    /**
     * Writes object as a new row using native table calls and returns its row index. An object
     * already managed by this Realm is not copied; its current row index is returned instead.
     */
    public static long insert(Realm realm, Survey object, Map<RealmModel, Long> cache) {
        // Matching is by Realm path, so an object managed by a different Realm file falls through
        // and is inserted as new data.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table pointer, column info and primary key position are fetched once and reused for
        // all the native writes below.
        Table table = realm.getTable(Survey.class);
        long tableNativePtr = table.getNativePtr();
        SurveyColumnInfo columnInfo = (SurveyColumnInfo) realm.schema.getColumnInfo(Survey.class);
        long pkColumnIndex = table.getPrimaryKey();
        // idx is autoboxed from int, so primaryKeyValue holds the object's key as an Integer.
        Integer primaryKeyValue = ((SurveyRealmProxyInterface) object).realmGet$idx();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Searches the primary key column for the key; a hit means the key is already taken.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyRealmProxyInterface) object).realmGet$idx());
        }
        // A new row is created with the key already in place; the returned index addresses all
        // following writes.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((SurveyRealmProxyInterface) object).realmGet$idx());
        } else {
            // A matching key ends the insert with a duplicate-key exception; for example,
            // inserting two unrelated objects that both have idx 7 fails on the second.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records the row index for this object so batch callers can skip it if it
        // appears again.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, so the new row keeps whatever the column
        // held on creation; this differs from insertOrUpdate, which writes null explicitly.
        String realmGet$name = ((SurveyRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$name_en = ((SurveyRealmProxyInterface) object).realmGet$name_en();
        if (realmGet$name_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_enIndex, rowIndex, realmGet$name_en, false);
        }
        String realmGet$target = ((SurveyRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
        }
        String realmGet$instruction = ((SurveyRealmProxyInterface) object).realmGet$instruction();
        if (realmGet$instruction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionIndex, rowIndex, realmGet$instruction, false);
        }
        String realmGet$instruction_en = ((SurveyRealmProxyInterface) object).realmGet$instruction_en();
        if (realmGet$instruction_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, realmGet$instruction_en, false);
        }
        String realmGet$exampleQuestion = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion();
        if (realmGet$exampleQuestion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, realmGet$exampleQuestion, false);
        }
        String realmGet$exampleQuestion_en = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion_en();
        if (realmGet$exampleQuestion_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, realmGet$exampleQuestion_en, false);
        }
        String realmGet$resultInstruction = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction();
        if (realmGet$resultInstruction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, realmGet$resultInstruction, false);
        }
        String realmGet$resultInstruction_en = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction_en();
        if (realmGet$resultInstruction_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, realmGet$resultInstruction_en, false);
        }
        // The two integers are always written, since primitive ints have no null; the final false
        // marks these as ordinary writes, not defaults.
        Table.nativeSetLong(tableNativePtr, columnInfo.averageScoreIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$averageScore(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.answerCountIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$answerCount(), false);
        String realmGet$answer1Title = ((SurveyRealmProxyInterface) object).realmGet$answer1Title();
        if (realmGet$answer1Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, realmGet$answer1Title, false);
        }
        String realmGet$answer1Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer1Title_en();
        if (realmGet$answer1Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, realmGet$answer1Title_en, false);
        }
        String realmGet$answer2Title = ((SurveyRealmProxyInterface) object).realmGet$answer2Title();
        if (realmGet$answer2Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, realmGet$answer2Title, false);
        }
        String realmGet$answer2Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer2Title_en();
        if (realmGet$answer2Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, realmGet$answer2Title_en, false);
        }
        String realmGet$answer3Title = ((SurveyRealmProxyInterface) object).realmGet$answer3Title();
        if (realmGet$answer3Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, realmGet$answer3Title, false);
        }
        String realmGet$answer3Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer3Title_en();
        if (realmGet$answer3Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, realmGet$answer3Title_en, false);
        }
        String realmGet$answer4Title = ((SurveyRealmProxyInterface) object).realmGet$answer4Title();
        if (realmGet$answer4Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, realmGet$answer4Title, false);
        }
        String realmGet$answer4Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer4Title_en();
        if (realmGet$answer4Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, realmGet$answer4Title_en, false);
        }
        String realmGet$answer5Title = ((SurveyRealmProxyInterface) object).realmGet$answer5Title();
        if (realmGet$answer5Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, realmGet$answer5Title, false);
        }
        String realmGet$answer5Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer5Title_en();
        if (realmGet$answer5Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, realmGet$answer5Title_en, false);
        }
        // The returned index is the newly created row's position in the Survey table.
        return rowIndex;
    }

    /**
     * Batch form of insert: the same lookup, duplicate rejection and field writes run for each
     * object, with the table pointer, column info and key position fetched once for the whole
     * batch.
     */
    public static void insert(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Survey.class);
        long tableNativePtr = table.getNativePtr();
        SurveyColumnInfo columnInfo = (SurveyColumnInfo) realm.schema.getColumnInfo(Survey.class);
        long pkColumnIndex = table.getPrimaryKey();
        Survey object = null;
        while (objects.hasNext()) {
            object = (Survey) objects.next();
            // Objects already in the cache are skipped, so repeats in the iterator, or objects
            // handled earlier with the same cache, are written only once.
            if(!cache.containsKey(object)) {
                // Objects already managed by this Realm are not written again; their existing row
                // index goes into the cache and the loop moves on.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each element is cast to Survey by the loop above, so an iterator yielding any
                // other model type fails with a ClassCastException at that element.
                Integer primaryKeyValue = ((SurveyRealmProxyInterface) object).realmGet$idx();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyRealmProxyInterface) object).realmGet$idx());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((SurveyRealmProxyInterface) object).realmGet$idx());
                } else {
                    // A duplicate key aborts the batch at this element; objects earlier in the
                    // iterator have already been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Recorded before the field writes, matching the single-object insert.
                cache.put(object, rowIndex);
                String realmGet$name = ((SurveyRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$name_en = ((SurveyRealmProxyInterface) object).realmGet$name_en();
                if (realmGet$name_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.name_enIndex, rowIndex, realmGet$name_en, false);
                }
                String realmGet$target = ((SurveyRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
                }
                String realmGet$instruction = ((SurveyRealmProxyInterface) object).realmGet$instruction();
                if (realmGet$instruction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionIndex, rowIndex, realmGet$instruction, false);
                }
                String realmGet$instruction_en = ((SurveyRealmProxyInterface) object).realmGet$instruction_en();
                if (realmGet$instruction_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, realmGet$instruction_en, false);
                }
                String realmGet$exampleQuestion = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion();
                if (realmGet$exampleQuestion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, realmGet$exampleQuestion, false);
                }
                String realmGet$exampleQuestion_en = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion_en();
                if (realmGet$exampleQuestion_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, realmGet$exampleQuestion_en, false);
                }
                String realmGet$resultInstruction = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction();
                if (realmGet$resultInstruction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, realmGet$resultInstruction, false);
                }
                String realmGet$resultInstruction_en = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction_en();
                if (realmGet$resultInstruction_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, realmGet$resultInstruction_en, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.averageScoreIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$averageScore(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.answerCountIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$answerCount(), false);
                String realmGet$answer1Title = ((SurveyRealmProxyInterface) object).realmGet$answer1Title();
                if (realmGet$answer1Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, realmGet$answer1Title, false);
                }
                String realmGet$answer1Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer1Title_en();
                if (realmGet$answer1Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, realmGet$answer1Title_en, false);
                }
                String realmGet$answer2Title = ((SurveyRealmProxyInterface) object).realmGet$answer2Title();
                if (realmGet$answer2Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, realmGet$answer2Title, false);
                }
                String realmGet$answer2Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer2Title_en();
                if (realmGet$answer2Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, realmGet$answer2Title_en, false);
                }
                String realmGet$answer3Title = ((SurveyRealmProxyInterface) object).realmGet$answer3Title();
                if (realmGet$answer3Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, realmGet$answer3Title, false);
                }
                String realmGet$answer3Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer3Title_en();
                if (realmGet$answer3Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, realmGet$answer3Title_en, false);
                }
                String realmGet$answer4Title = ((SurveyRealmProxyInterface) object).realmGet$answer4Title();
                if (realmGet$answer4Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, realmGet$answer4Title, false);
                }
                String realmGet$answer4Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer4Title_en();
                if (realmGet$answer4Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, realmGet$answer4Title_en, false);
                }
                String realmGet$answer5Title = ((SurveyRealmProxyInterface) object).realmGet$answer5Title();
                if (realmGet$answer5Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, realmGet$answer5Title, false);
                }
                String realmGet$answer5Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer5Title_en();
                if (realmGet$answer5Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, realmGet$answer5Title_en, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same idx is reused and overwritten instead of
     * rejected, and every field is written, including nulls.
     */
    public static long insertOrUpdate(Realm realm, Survey object, Map<RealmModel, Long> cache) {
        // Already managed by this Realm file: nothing is written and the current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Survey.class);
        long tableNativePtr = table.getNativePtr();
        SurveyColumnInfo columnInfo = (SurveyColumnInfo) realm.schema.getColumnInfo(Survey.class);
        long pkColumnIndex = table.getPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((SurveyRealmProxyInterface) object).realmGet$idx();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyRealmProxyInterface) object).realmGet$idx());
        }
        // Only a missing key leads to row creation; an existing key falls through with its row
        // index, and there is no duplicate error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, ((SurveyRealmProxyInterface) object).realmGet$idx());
        }
        cache.put(object, rowIndex);
        // Writing null explicitly matters when reusing a row: if the stored name is "A" and the
        // object's name is null, the row ends up with null rather than keeping "A".
        String realmGet$name = ((SurveyRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // The else branch clears the column on both new and reused rows, so the row mirrors
            // the object field for field.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$name_en = ((SurveyRealmProxyInterface) object).realmGet$name_en();
        if (realmGet$name_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.name_enIndex, rowIndex, realmGet$name_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.name_enIndex, rowIndex, false);
        }
        String realmGet$target = ((SurveyRealmProxyInterface) object).realmGet$target();
        if (realmGet$target != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex, false);
        }
        String realmGet$instruction = ((SurveyRealmProxyInterface) object).realmGet$instruction();
        if (realmGet$instruction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instructionIndex, rowIndex, realmGet$instruction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instructionIndex, rowIndex, false);
        }
        String realmGet$instruction_en = ((SurveyRealmProxyInterface) object).realmGet$instruction_en();
        if (realmGet$instruction_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, realmGet$instruction_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, false);
        }
        String realmGet$exampleQuestion = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion();
        if (realmGet$exampleQuestion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, realmGet$exampleQuestion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, false);
        }
        String realmGet$exampleQuestion_en = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion_en();
        if (realmGet$exampleQuestion_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, realmGet$exampleQuestion_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, false);
        }
        String realmGet$resultInstruction = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction();
        if (realmGet$resultInstruction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, realmGet$resultInstruction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, false);
        }
        String realmGet$resultInstruction_en = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction_en();
        if (realmGet$resultInstruction_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, realmGet$resultInstruction_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, false);
        }
        // Integers are overwritten unconditionally, so a reused row takes the object's values even
        // when they are zero.
        Table.nativeSetLong(tableNativePtr, columnInfo.averageScoreIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$averageScore(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.answerCountIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$answerCount(), false);
        String realmGet$answer1Title = ((SurveyRealmProxyInterface) object).realmGet$answer1Title();
        if (realmGet$answer1Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, realmGet$answer1Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, false);
        }
        String realmGet$answer1Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer1Title_en();
        if (realmGet$answer1Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, realmGet$answer1Title_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, false);
        }
        String realmGet$answer2Title = ((SurveyRealmProxyInterface) object).realmGet$answer2Title();
        if (realmGet$answer2Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, realmGet$answer2Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, false);
        }
        String realmGet$answer2Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer2Title_en();
        if (realmGet$answer2Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, realmGet$answer2Title_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, false);
        }
        String realmGet$answer3Title = ((SurveyRealmProxyInterface) object).realmGet$answer3Title();
        if (realmGet$answer3Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, realmGet$answer3Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, false);
        }
        String realmGet$answer3Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer3Title_en();
        if (realmGet$answer3Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, realmGet$answer3Title_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, false);
        }
        String realmGet$answer4Title = ((SurveyRealmProxyInterface) object).realmGet$answer4Title();
        if (realmGet$answer4Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, realmGet$answer4Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, false);
        }
        String realmGet$answer4Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer4Title_en();
        if (realmGet$answer4Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, realmGet$answer4Title_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, false);
        }
        String realmGet$answer5Title = ((SurveyRealmProxyInterface) object).realmGet$answer5Title();
        if (realmGet$answer5Title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, realmGet$answer5Title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, false);
        }
        String realmGet$answer5Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer5Title_en();
        if (realmGet$answer5Title_en != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, realmGet$answer5Title_en, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, applying the same find-or-create and full overwrite to each
     * object the iterator yields.
     */
    public static void insertOrUpdate(Realm realm, java.util.Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Survey.class);
        long tableNativePtr = table.getNativePtr();
        SurveyColumnInfo columnInfo = (SurveyColumnInfo) realm.schema.getColumnInfo(Survey.class);
        long pkColumnIndex = table.getPrimaryKey();
        Survey object = null;
        while (objects.hasNext()) {
            object = (Survey) objects.next();
            // The cache check skips objects already processed with this cache, so each object is
            // written at most once per batch.
            if(!cache.containsKey(object)) {
                // Objects already managed here only contribute their row index to the cache.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((SurveyRealmProxyInterface) object).realmGet$idx();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((SurveyRealmProxyInterface) object).realmGet$idx());
                }
                // Found rows are reused as they are; only missing keys create rows.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, ((SurveyRealmProxyInterface) object).realmGet$idx());
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((SurveyRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$name_en = ((SurveyRealmProxyInterface) object).realmGet$name_en();
                if (realmGet$name_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.name_enIndex, rowIndex, realmGet$name_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.name_enIndex, rowIndex, false);
                }
                String realmGet$target = ((SurveyRealmProxyInterface) object).realmGet$target();
                if (realmGet$target != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetIndex, rowIndex, realmGet$target, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetIndex, rowIndex, false);
                }
                String realmGet$instruction = ((SurveyRealmProxyInterface) object).realmGet$instruction();
                if (realmGet$instruction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instructionIndex, rowIndex, realmGet$instruction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instructionIndex, rowIndex, false);
                }
                String realmGet$instruction_en = ((SurveyRealmProxyInterface) object).realmGet$instruction_en();
                if (realmGet$instruction_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, realmGet$instruction_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instruction_enIndex, rowIndex, false);
                }
                String realmGet$exampleQuestion = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion();
                if (realmGet$exampleQuestion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, realmGet$exampleQuestion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.exampleQuestionIndex, rowIndex, false);
                }
                String realmGet$exampleQuestion_en = ((SurveyRealmProxyInterface) object).realmGet$exampleQuestion_en();
                if (realmGet$exampleQuestion_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, realmGet$exampleQuestion_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.exampleQuestion_enIndex, rowIndex, false);
                }
                String realmGet$resultInstruction = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction();
                if (realmGet$resultInstruction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, realmGet$resultInstruction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.resultInstructionIndex, rowIndex, false);
                }
                String realmGet$resultInstruction_en = ((SurveyRealmProxyInterface) object).realmGet$resultInstruction_en();
                if (realmGet$resultInstruction_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, realmGet$resultInstruction_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.resultInstruction_enIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.averageScoreIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$averageScore(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.answerCountIndex, rowIndex, ((SurveyRealmProxyInterface) object).realmGet$answerCount(), false);
                String realmGet$answer1Title = ((SurveyRealmProxyInterface) object).realmGet$answer1Title();
                if (realmGet$answer1Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, realmGet$answer1Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer1TitleIndex, rowIndex, false);
                }
                String realmGet$answer1Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer1Title_en();
                if (realmGet$answer1Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, realmGet$answer1Title_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer1Title_enIndex, rowIndex, false);
                }
                String realmGet$answer2Title = ((SurveyRealmProxyInterface) object).realmGet$answer2Title();
                if (realmGet$answer2Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, realmGet$answer2Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer2TitleIndex, rowIndex, false);
                }
                String realmGet$answer2Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer2Title_en();
                if (realmGet$answer2Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, realmGet$answer2Title_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer2Title_enIndex, rowIndex, false);
                }
                String realmGet$answer3Title = ((SurveyRealmProxyInterface) object).realmGet$answer3Title();
                if (realmGet$answer3Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, realmGet$answer3Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer3TitleIndex, rowIndex, false);
                }
                String realmGet$answer3Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer3Title_en();
                if (realmGet$answer3Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, realmGet$answer3Title_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer3Title_enIndex, rowIndex, false);
                }
                String realmGet$answer4Title = ((SurveyRealmProxyInterface) object).realmGet$answer4Title();
                if (realmGet$answer4Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, realmGet$answer4Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer4TitleIndex, rowIndex, false);
                }
                String realmGet$answer4Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer4Title_en();
                if (realmGet$answer4Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, realmGet$answer4Title_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer4Title_enIndex, rowIndex, false);
                }
                String realmGet$answer5Title = ((SurveyRealmProxyInterface) object).realmGet$answer5Title();
                if (realmGet$answer5Title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, realmGet$answer5Title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer5TitleIndex, rowIndex, false);
                }
                String realmGet$answer5Title_en = ((SurveyRealmProxyInterface) object).realmGet$answer5Title_en();
                if (realmGet$answer5Title_en != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, realmGet$answer5Title_en, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.answer5Title_enIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed Survey into a new unmanaged Survey, limited by depth and memoised in cache.
     * For example, with maxDepth 0 a call at depth 0 returns a copy while a call at depth 1
     * returns null; a null source also returns null.
     */
    public static Survey createDetachedCopy(Survey realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache entry remembers the unmanaged copy and the smallest depth at which it was
        // produced.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Survey unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Survey();
            // A first visit records the new copy at the current depth before the fields are
            // filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Survey)cachedObject.object;
            }
            // Reached when the object was cached at a greater depth: the same unmanaged instance
            // is refilled and its recorded depth lowered. For example, first seen at depth 2 and
            // now at depth 1, minDepth becomes 1, and a later visit at depth 3 returns the cached
            // copy without refilling.
            unmanagedObject = (Survey)cachedObject.object;
            // Lowering minDepth makes a later visit at this depth or deeper take the early return
            // above.
            cachedObject.minDepth = currentDepth;
        }
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$idx(((SurveyRealmProxyInterface) realmObject).realmGet$idx());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$name(((SurveyRealmProxyInterface) realmObject).realmGet$name());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$name_en(((SurveyRealmProxyInterface) realmObject).realmGet$name_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$target(((SurveyRealmProxyInterface) realmObject).realmGet$target());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$instruction(((SurveyRealmProxyInterface) realmObject).realmGet$instruction());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$instruction_en(((SurveyRealmProxyInterface) realmObject).realmGet$instruction_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$exampleQuestion(((SurveyRealmProxyInterface) realmObject).realmGet$exampleQuestion());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$exampleQuestion_en(((SurveyRealmProxyInterface) realmObject).realmGet$exampleQuestion_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$resultInstruction(((SurveyRealmProxyInterface) realmObject).realmGet$resultInstruction());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$resultInstruction_en(((SurveyRealmProxyInterface) realmObject).realmGet$resultInstruction_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$averageScore(((SurveyRealmProxyInterface) realmObject).realmGet$averageScore());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answerCount(((SurveyRealmProxyInterface) realmObject).realmGet$answerCount());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer1Title(((SurveyRealmProxyInterface) realmObject).realmGet$answer1Title());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer1Title_en(((SurveyRealmProxyInterface) realmObject).realmGet$answer1Title_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer2Title(((SurveyRealmProxyInterface) realmObject).realmGet$answer2Title());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer2Title_en(((SurveyRealmProxyInterface) realmObject).realmGet$answer2Title_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer3Title(((SurveyRealmProxyInterface) realmObject).realmGet$answer3Title());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer3Title_en(((SurveyRealmProxyInterface) realmObject).realmGet$answer3Title_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer4Title(((SurveyRealmProxyInterface) realmObject).realmGet$answer4Title());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer4Title_en(((SurveyRealmProxyInterface) realmObject).realmGet$answer4Title_en());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer5Title(((SurveyRealmProxyInterface) realmObject).realmGet$answer5Title());
        ((SurveyRealmProxyInterface) unmanagedObject).realmSet$answer5Title_en(((SurveyRealmProxyInterface) realmObject).realmGet$answer5Title_en());
        // All 22 fields, including idx, are copied onto the unmanaged object, since its setters
        // are not subject to the proxy's primary-key rule.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of a managed Survey from newObject except idx; the key is left out
     * because realmSet$idx on a constructed proxy always throws. Null strings from newObject are
     * written as null.
     */
    static Survey update(Realm realm, Survey realmObject, Survey newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((SurveyRealmProxyInterface) realmObject).realmSet$name(((SurveyRealmProxyInterface) newObject).realmGet$name());
        ((SurveyRealmProxyInterface) realmObject).realmSet$name_en(((SurveyRealmProxyInterface) newObject).realmGet$name_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$target(((SurveyRealmProxyInterface) newObject).realmGet$target());
        ((SurveyRealmProxyInterface) realmObject).realmSet$instruction(((SurveyRealmProxyInterface) newObject).realmGet$instruction());
        ((SurveyRealmProxyInterface) realmObject).realmSet$instruction_en(((SurveyRealmProxyInterface) newObject).realmGet$instruction_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$exampleQuestion(((SurveyRealmProxyInterface) newObject).realmGet$exampleQuestion());
        ((SurveyRealmProxyInterface) realmObject).realmSet$exampleQuestion_en(((SurveyRealmProxyInterface) newObject).realmGet$exampleQuestion_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$resultInstruction(((SurveyRealmProxyInterface) newObject).realmGet$resultInstruction());
        ((SurveyRealmProxyInterface) realmObject).realmSet$resultInstruction_en(((SurveyRealmProxyInterface) newObject).realmGet$resultInstruction_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$averageScore(((SurveyRealmProxyInterface) newObject).realmGet$averageScore());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answerCount(((SurveyRealmProxyInterface) newObject).realmGet$answerCount());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer1Title(((SurveyRealmProxyInterface) newObject).realmGet$answer1Title());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer1Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer1Title_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer2Title(((SurveyRealmProxyInterface) newObject).realmGet$answer2Title());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer2Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer2Title_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer3Title(((SurveyRealmProxyInterface) newObject).realmGet$answer3Title());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer3Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer3Title_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer4Title(((SurveyRealmProxyInterface) newObject).realmGet$answer4Title());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer4Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer4Title_en());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer5Title(((SurveyRealmProxyInterface) newObject).realmGet$answer5Title());
        ((SurveyRealmProxyInterface) realmObject).realmSet$answer5Title_en(((SurveyRealmProxyInterface) newObject).realmGet$answer5Title_en());
        // Returns the same managed object that was passed in, now carrying newObject's values; the
        // cache argument is not consulted.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, idx 4 with name Quiz and everything else null or zero begins "Survey =
        // proxy[{idx:4},{name:Quiz},{name_en:null}," and continues the same way.
        StringBuilder stringBuilder = new StringBuilder("Survey = proxy[");
        stringBuilder.append("{idx:");
        stringBuilder.append(realmGet$idx());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Each nullable string getter is called twice, once for the null test and once for the
        // value, and a null is printed as the text null.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name_en:");
        stringBuilder.append(realmGet$name_en() != null ? realmGet$name_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{target:");
        stringBuilder.append(realmGet$target() != null ? realmGet$target() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instruction:");
        stringBuilder.append(realmGet$instruction() != null ? realmGet$instruction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instruction_en:");
        stringBuilder.append(realmGet$instruction_en() != null ? realmGet$instruction_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exampleQuestion:");
        stringBuilder.append(realmGet$exampleQuestion() != null ? realmGet$exampleQuestion() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exampleQuestion_en:");
        stringBuilder.append(realmGet$exampleQuestion_en() != null ? realmGet$exampleQuestion_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resultInstruction:");
        stringBuilder.append(realmGet$resultInstruction() != null ? realmGet$resultInstruction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resultInstruction_en:");
        stringBuilder.append(realmGet$resultInstruction_en() != null ? realmGet$resultInstruction_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{averageScore:");
        // Integer fields are appended directly; they cannot be null.
        stringBuilder.append(realmGet$averageScore());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answerCount:");
        stringBuilder.append(realmGet$answerCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer1Title:");
        stringBuilder.append(realmGet$answer1Title() != null ? realmGet$answer1Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer1Title_en:");
        stringBuilder.append(realmGet$answer1Title_en() != null ? realmGet$answer1Title_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer2Title:");
        stringBuilder.append(realmGet$answer2Title() != null ? realmGet$answer2Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer2Title_en:");
        stringBuilder.append(realmGet$answer2Title_en() != null ? realmGet$answer2Title_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer3Title:");
        stringBuilder.append(realmGet$answer3Title() != null ? realmGet$answer3Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer3Title_en:");
        stringBuilder.append(realmGet$answer3Title_en() != null ? realmGet$answer3Title_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer4Title:");
        stringBuilder.append(realmGet$answer4Title() != null ? realmGet$answer4Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer4Title_en:");
        stringBuilder.append(realmGet$answer4Title_en() != null ? realmGet$answer4Title_en() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer5Title:");
        stringBuilder.append(realmGet$answer5Title() != null ? realmGet$answer5Title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{answer5Title_en:");
        stringBuilder.append(realmGet$answer5Title_en() != null ? realmGet$answer5Title_en() : "null");
        stringBuilder.append("}");
        // The closing bracket ends the list; entries are separated by commas with no spaces, and
        // the last entry has none after it.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The path, table name and row index are the same three values equals compares, which
        // keeps the two methods consistent.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination; a null path or table name contributes zero.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its halves: index 5 gives 5, while
        // index 4294967296 (two to the 32nd) gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so only SurveyRealmProxy instances can be
        // equal to each other; a plain unmanaged Survey never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        // The cast is safe after the class check above.
        SurveyRealmProxy aSurvey = (SurveyRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSurvey.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, and one null with one non-null
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSurvey.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is checked last; reaching the final return means all three parts of the
        // storage location match.
        if (proxyState.getRow$realm().getIndex() != aSurvey.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
