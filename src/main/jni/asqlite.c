/*
 * asqlite: the natives of com.cyrebex.dbframework.js.DBJNIConnHelper. Every call runs on one
 * SQLite connection, opened in memory on first use; a page reaches a database file with ATTACH.
 */
#include <jni.h>
#include <sqlite3.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static sqlite3 *db;

typedef struct {
	char *text;
	size_t length, capacity;
} text_buffer;

static void put(text_buffer *b, const char *s, size_t n)
{
	if (b->length + n + 1 > b->capacity) {
		b->capacity = (b->length + n + 1) * 2;
		b->text = realloc(b->text, b->capacity);
	}
	memcpy(b->text + b->length, s, n);
	b->length += n;
	b->text[b->length] = '\0';
}

static void put_str(text_buffer *b, const char *s)
{
	put(b, s, strlen(s));
}

static void put_json_string(text_buffer *b, const char *s)
{
	char escape[8];
	put(b, "\"", 1);
	for (; *s; s++) {
		unsigned char c = (unsigned char) *s;
		if (c == '"' || c == '\\') {
			escape[0] = '\\';
			escape[1] = (char) c;
			put(b, escape, 2);
		} else if (c < 0x20) {
			snprintf(escape, sizeof escape, "\\u%04x", c);
			put_str(b, escape);
		} else {
			put(b, (const char *) &c, 1);
		}
	}
	put(b, "\"", 1);
}

static void put_json_value(text_buffer *b, sqlite3_stmt *stmt, int column)
{
	char number[32];
	double value;
	switch (sqlite3_column_type(stmt, column)) {
	case SQLITE_NULL:
		put_str(b, "null");
		break;
	case SQLITE_INTEGER:
		snprintf(number, sizeof number, "%lld", (long long) sqlite3_column_int64(stmt, column));
		put_str(b, number);
		break;
	case SQLITE_FLOAT:
		value = sqlite3_column_double(stmt, column);
		snprintf(number, sizeof number, "%.15g", value);
		if (strtod(number, NULL) != value)
			snprintf(number, sizeof number, "%.17g", value);
		put_str(b, number);
		break;
	default:
		put_json_string(b, (const char *) sqlite3_column_text(stmt, column));
		break;
	}
}

/* Appends UTF-8 text to a java.lang.StringBuffer. */
static void append(JNIEnv *env, jobject string_buffer, const char *text)
{
	jsize n = (jsize) strlen(text);
	jbyteArray bytes = (*env)->NewByteArray(env, n);
	jclass string_class = (*env)->FindClass(env, "java/lang/String");
	jmethodID init = (*env)->GetMethodID(env, string_class, "<init>", "([BLjava/lang/String;)V");
	jclass buffer_class = (*env)->GetObjectClass(env, string_buffer);
	jmethodID append_method = (*env)->GetMethodID(env, buffer_class, "append",
			"(Ljava/lang/String;)Ljava/lang/StringBuffer;");
	jstring charset = (*env)->NewStringUTF(env, "UTF-8");
	jobject string;

	(*env)->SetByteArrayRegion(env, bytes, 0, n, (const jbyte *) text);
	string = (*env)->NewObject(env, string_class, init, bytes, charset);
	(*env)->DeleteLocalRef(env, (*env)->CallObjectMethod(env, string_buffer, append_method, string));
	(*env)->DeleteLocalRef(env, string);
	(*env)->DeleteLocalRef(env, charset);
	(*env)->DeleteLocalRef(env, buffer_class);
	(*env)->DeleteLocalRef(env, string_class);
	(*env)->DeleteLocalRef(env, bytes);
}

static int open_db(JNIEnv *env, jobject err_out)
{
	int rc = SQLITE_OK;
	if (db == NULL && (rc = sqlite3_open(":memory:", &db)) != SQLITE_OK) {
		append(env, err_out, sqlite3_errmsg(db));
		sqlite3_close(db);
		db = NULL;
	}
	return rc;
}

/* Runs sql without rows, e.g. BEGIN or COMMIT; the error text goes to err_out. */
static int run(JNIEnv *env, const char *sql, jobject err_out)
{
	char *error = NULL;
	int rc = open_db(env, err_out);
	if (rc != SQLITE_OK)
		return rc;
	rc = sqlite3_exec(db, sql, NULL, NULL, &error);
	if (error != NULL) {
		append(env, err_out, error);
		sqlite3_free(error);
	}
	return rc;
}

/* Runs every statement of sql_in; their rows go to rs_out as one JSON array of objects. */
JNIEXPORT jint JNICALL Java_com_cyrebex_dbframework_js_DBJNIConnHelper_exec(JNIEnv *env,
		jclass clazz, jstring sql_in, jobject rs_out, jobject err_out)
{
	const char *sql = (*env)->GetStringUTFChars(env, sql_in, NULL);
	const char *tail = sql;
	text_buffer rows = { NULL, 0, 0 };
	int first_row = 1;
	int rc = open_db(env, err_out);

	put_str(&rows, "[");
	while (rc == SQLITE_OK && *tail) {
		sqlite3_stmt *stmt = NULL;
		rc = sqlite3_prepare_v2(db, tail, -1, &stmt, &tail);
		if (rc != SQLITE_OK || stmt == NULL)
			break;
		while ((rc = sqlite3_step(stmt)) == SQLITE_ROW) {
			int i;
			put_str(&rows, first_row ? "{" : ",{");
			first_row = 0;
			for (i = 0; i < sqlite3_column_count(stmt); i++) {
				if (i > 0)
					put_str(&rows, ",");
				put_json_string(&rows, sqlite3_column_name(stmt, i));
				put_str(&rows, ":");
				put_json_value(&rows, stmt, i);
			}
			put_str(&rows, "}");
		}
		if (rc == SQLITE_DONE)
			rc = SQLITE_OK;
		sqlite3_finalize(stmt);
	}
	if (rc != SQLITE_OK && db != NULL)
		append(env, err_out, sqlite3_errmsg(db));
	put_str(&rows, "]");
	append(env, rs_out, rows.text);

	free(rows.text);
	(*env)->ReleaseStringUTFChars(env, sql_in, sql);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_cyrebex_dbframework_js_DBJNIConnHelper_startTransaction(JNIEnv *env,
		jclass clazz, jstring sql_in, jobject rs_out)
{
	const char *sql = (*env)->GetStringUTFChars(env, sql_in, NULL);
	int rc = run(env, sql, rs_out);
	(*env)->ReleaseStringUTFChars(env, sql_in, sql);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_cyrebex_dbframework_js_DBJNIConnHelper_endTransaction(JNIEnv *env,
		jclass clazz, jobject rs_out)
{
	return run(env, "COMMIT", rs_out);
}
