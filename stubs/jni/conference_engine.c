/* Stand-in for the conferencing engine libJni (not rebuilt here): a conference whose only participant is the local user; it answers each call on the caller's thread with the callbacks a real engine fires. */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>

/*
 * Rules of this stand-in:
 * - The config (the bytes ConferenceService fetched from the join URL) is text, one "key=value" a line; the engine
 *   reads "name=" (the user's name, UTF-8). Without a name the join is refused: onJoinConf(JOIN_REFUSED).
 *   The engine gives the user its id (getSelfID).
 * - What a participant publishes (chat, documents, pages, annotations, boards, files, votes, screen data, tabs, URLs)
 *   is relayed to every participant, the sender included; the *BySelf switches only tell the other participants.
 * - Text from the Java side is String.getBytes("unicode") minus its BOM: big-endian on this JVM. Text in the callbacks
 *   is UTF-16LE without BOM (CallbackImpl puts FF FE before it), votes are UTF-8. Lengths come from the arrays:
 *   the Java side passes character counts in several places.
 */

#define FN(ret, cls, name) JNIEXPORT ret JNICALL Java_com_draritec_conference_jni_##cls##_##name

#define JOIN_REFUSED 1
#define ROSTER_ADD 0
#define ROLE_HOST 1
#define FT_SENDING 0 /* file status: blocks still coming */
#define FT_DONE 1    /* file status: all bytes there */
#define MAX_FILES 16

static jobject cb;           /* global ref to the session's CallbackImpl */
static int self_id;          /* 0: not in a conference */
static jbyte *self_name;     /* UTF-16LE */
static jsize self_name_len;
static int components;       /* RT_SESS_TYPE_* bits loaded */
static int next_id = 1;      /* users, documents, pages, annotations, files, papers */
static int dt_width, dt_height;
static jbyte *answer;        /* what the Java side handed back to utf82Unicode / getUICode */
static jsize answer_len;

struct block { int id, len; struct block *next; jbyte data[]; };
static struct file { int id, size, got; jbyte *name; jsize name_len; struct block *first, *last; } files[MAX_FILES];

static const struct { int bit; const char *attach, *detach; } comps[] = {
	{0x0800, "onAsAttach", "onAsDetach"}, {0x0004, "onChatAttach", "onChatDetach"},
	{0x1000, "onPollingAttach", "onPollingDetach"}, {0x0008, "onFtAttach", "onFtDetach"},
	{0x4000, "onCbAttach", "onCbDetach"}, {0x0100, "onDsAttach", "onDsDetach"}, {0x0100, "onDsAttachWB", "onDsDetachWB"},
};

/* Calls the callback method; nothing once a callback has thrown, so the exception reaches the Java caller. */
static jboolean fire(JNIEnv *env, const char *name, const char *sig, ...)
{
	jboolean r = JNI_FALSE;
	jclass c;
	jmethodID m;
	va_list ap;
	if (!cb || (*env)->ExceptionCheck(env))
		return r;
	c = (*env)->GetObjectClass(env, cb);
	m = (*env)->GetMethodID(env, c, name, sig);
	(*env)->DeleteLocalRef(env, c);
	if (!m)
		return r;
	va_start(ap, sig);
	if (sig[strlen(sig) - 1] == 'Z')
		r = (*env)->CallBooleanMethodV(env, cb, m, ap);
	else
		(*env)->CallVoidMethodV(env, cb, m, ap);
	va_end(ap);
	return r;
}

/* A C copy of a Java byte array, NUL-terminated; empty once a callback has thrown (as arr: no JNI call then). */
static jbyte *take(JNIEnv *env, jbyteArray a, jsize *n)
{
	jbyte *b;
	*n = (*env)->ExceptionCheck(env) ? 0 : (*env)->GetArrayLength(env, a);
	b = malloc(*n + 1);
	if (*n)
		(*env)->GetByteArrayRegion(env, a, 0, *n, b);
	b[*n] = 0;
	return b;
}

static jbyteArray arr(JNIEnv *env, const jbyte *b, jsize n)
{
	jbyteArray a;
	if ((*env)->ExceptionCheck(env))
		return NULL;
	a = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, a, 0, n, b);
	return a;
}

static jbyte *swap16(jbyte *b, jsize n)
{
	jbyte t;
	jsize i;
	for (i = 0; i + 1 < n; i += 2) {
		t = b[i];
		b[i] = b[i + 1];
		b[i + 1] = t;
	}
	return b;
}

static jbyte *le_text(JNIEnv *env, jbyteArray a, jsize *n)
{
	jbyte *b = take(env, a, n);
	return swap16(b, *n);
}

/* Java text as the callbacks carry it. */
static jbyteArray text(JNIEnv *env, jbyteArray a)
{
	jsize n;
	jbyte *b = le_text(env, a, &n);
	jbyteArray r = arr(env, b, n);
	free(b);
	return r;
}

static jbyteArray copy(JNIEnv *env, jbyteArray a)
{
	jsize n;
	jbyte *b = take(env, a, &n);
	jbyteArray r = arr(env, b, n);
	free(b);
	return r;
}

static struct file *find_file(int id)
{
	int i;
	for (i = 0; id && i < MAX_FILES; i++)
		if (files[i].id == id)
			return &files[i];
	return NULL;
}

static void drop_file(JNIEnv *env, struct file *f, int notify)
{
	struct block *b, *next;
	if (notify)
		fire(env, "onCancelShareFile", "(I[B)V", f->id, arr(env, f->name, f->name_len));
	for (b = f->first; b; b = next) {
		next = b->next;
		free(b);
	}
	free(f->name);
	memset(f, 0, sizeof *f);
}

static jshort percent(int got, int size)
{
	return (jshort)(got >= size ? 100 : (long long)got * 100 / size);
}

/* Ends the session: the engine forgets the callback, the user and the files (the loaded components stay). */
static void end_session(JNIEnv *env)
{
	int i;
	for (i = 0; i < MAX_FILES; i++)
		if (files[i].id)
			drop_file(env, &files[i], 0);
	if (cb)
		(*env)->DeleteGlobalRef(env, cb);
	cb = NULL;
	self_id = 0;
	free(self_name);
	self_name = NULL;
}

static void leave(JNIEnv *env, int result)
{
	int i;
	for (i = 0; i < (int)(sizeof comps / sizeof comps[0]); i++)
		if (components & comps[i].bit)
			fire(env, comps[i].detach, "(I)V", 0);
	components = 0;
	fire(env, "onLeaveConference", "(I)V", result);
	end_session(env);
}

static const char *config_value(const char *cfg, const char *key, int *len)
{
	size_t k = strlen(key);
	while (cfg && *cfg) {
		if (!strncmp(cfg, key, k) && cfg[k] == '=') {
			*len = (int)strcspn(cfg + k + 1, "\r\n");
			return cfg + k + 1;
		}
		cfg = strchr(cfg, '\n');
		if (cfg)
			cfg++;
	}
	return NULL;
}

/* ---- ConferenceJni ---- */

FN(jint, ConferenceJni, joinConf)(JNIEnv *env, jclass cls, jobject callback, jbyteArray config, jint len)
{
	jsize n;
	int name_len = 0, i;
	char *cfg = (char *)take(env, config, &n);
	const char *name = config_value(cfg, "name", &name_len);
	end_session(env);
	cb = (*env)->NewGlobalRef(env, callback);
	if (!name || !name_len) {
		fire(env, "onJoinConf", "(I)V", JOIN_REFUSED);
		end_session(env);
		free(cfg);
		return JOIN_REFUSED;
	}
	self_id = next_id++;
	fire(env, "onJoinConf", "(I)V", 0);
	/* the name is UTF-8: the Java side converts it and hands it back through utf82Unicode */
	free(answer);
	answer = NULL;
	fire(env, "utf82Unicode", "([B)V", arr(env, (const jbyte *)name, name_len));
	free(cfg);
	if (!answer)
		return 0;
	self_name_len = answer_len;
	self_name = swap16(memcpy(malloc(answer_len + 1), answer, answer_len), answer_len);
	fire(env, "onRosterUpdate", "(II[BI)V", ROSTER_ADD, self_id, arr(env, self_name, self_name_len), ROLE_HOST);
	for (i = 0; i < (int)(sizeof comps / sizeof comps[0]); i++)
		if (components & comps[i].bit)
			fire(env, comps[i].attach, "(I)V", 0);
	return 0;
}

FN(void, ConferenceJni, utf82Unicode)(JNIEnv *env, jclass cls, jbyteArray buf, jint length)
{
	free(answer);
	answer = take(env, buf, &answer_len);
}

FN(jint, ConferenceJni, joinConfAgain)(JNIEnv *env, jclass cls)
{
	if (!self_id)
		return JOIN_REFUSED;
	fire(env, "onReconnectServer", "(I)V", 0);
	return 0;
}

/* DtShareService passes (frame rate, width, height) */
FN(void, ConferenceJni, initShareDt)(JNIEnv *env, jclass cls, jint fps, jint width, jint height)
{
	dt_width = width;
	dt_height = height;
}

FN(jint, ConferenceJni, setKey)(JNIEnv *env, jclass cls, jbyteArray key, jint len) { return 0; }

FN(jint, ConferenceJni, getSelfID)(JNIEnv *env, jclass cls) { return self_id; }

/* MessageService passes (sender name, its length, message, its length, receiver id, public) */
FN(void, ConferenceJni, sendChatData)(JNIEnv *env, jclass cls, jbyteArray name, jint nameLen, jbyteArray msg,
		jint msgLen, jint toUserId, jboolean isPublic)
{
	fire(env, "onReceiveChat", "(II[B[BZ)V", self_id, toUserId, text(env, name), text(env, msg), isPublic);
}

FN(jboolean, ConferenceJni, startShareDt)(JNIEnv *env, jclass cls)
{
	fire(env, "onNotifySharerStartShareDt", "()V");
	fire(env, "onNotifyBrowseDtShareStart", "()V");
	fire(env, "onInitBrowser", "(II)V", dt_width, dt_height);
	return JNI_TRUE;
}

FN(jint, ConferenceJni, sendShareDtData)(JNIEnv *env, jclass cls, jbyteArray data, jint len)
{
	jsize n = (*env)->GetArrayLength(env, data);
	fire(env, "onReceiveShareData", "(I[BI)V", self_id, copy(env, data), n);
	return n;
}

FN(jboolean, ConferenceJni, stopShareDt)(JNIEnv *env, jclass cls)
{
	fire(env, "onNotifySharerStopShareDt", "()V");
	fire(env, "onNotifyBrowseDtShareStop", "()V");
	return JNI_TRUE;
}

FN(jboolean, ConferenceJni, pauseShareDt)(JNIEnv *env, jclass cls)
{
	fire(env, "onNotifySharerPauseShareDt", "()V");
	fire(env, "onNotifyBrowseDtSharePause", "()V");
	return JNI_TRUE;
}

FN(void, ConferenceJni, leaveConf)(JNIEnv *env, jclass cls) { leave(env, 0); }

FN(void, ConferenceJni, dynamicLoadComponents)(JNIEnv *env, jclass cls, jint bits)
{
	int i;
	for (i = 0; i < (int)(sizeof comps / sizeof comps[0]); i++)
		if ((bits & comps[i].bit) && !(components & comps[i].bit))
			fire(env, comps[i].attach, "(I)V", 0);
	for (i = 0; i < (int)(sizeof comps / sizeof comps[0]); i++)
		components |= bits & comps[i].bit;
}

/* the Java side has no call to grant control: the sharer's engine grants it */
FN(void, ConferenceJni, applyDtCtrl)(JNIEnv *env, jclass cls)
{
	fire(env, "onRecApplyDtCtrl", "(I)V", self_id);
	fire(env, "onApplyCtrl", "(I)V", self_id);
	fire(env, "onStartCtrl", "()V");
}

FN(void, ConferenceJni, sendCtrlDtData)(JNIEnv *env, jclass cls, jobject data)
{
	jclass c = (*env)->GetObjectClass(env, data);
	jint x = (*env)->GetIntField(env, data, (*env)->GetFieldID(env, c, "x", "I"));
	jint y = (*env)->GetIntField(env, data, (*env)->GetFieldID(env, c, "y", "I"));
	jint click = (*env)->GetIntField(env, data, (*env)->GetFieldID(env, c, "clickFlag", "I"));
	jboolean dbl = (*env)->GetBooleanField(env, data, (*env)->GetFieldID(env, c, "doubleClick", "Z"));
	fire(env, "onReceiveCtrlDtData", "(IIIZ)V", x, y, click, dbl);
}

FN(void, ConferenceJni, stopRemoteCtrl)(JNIEnv *env, jclass cls) { fire(env, "onEndCtrl", "()V"); }

FN(void, ConferenceJni, sendNewVote)(JNIEnv *env, jclass cls, jbyteArray vote, jint len)
{
	fire(env, "onRecieveOneVote", "([BI)V", copy(env, vote), (*env)->GetArrayLength(env, vote));
}

FN(void, ConferenceJni, sendVoteResult)(JNIEnv *env, jclass cls, jbyteArray result, jint len)
{
	fire(env, "onRecieveVoteResult", "([BI)V", copy(env, result), (*env)->GetArrayLength(env, result));
}

FN(void, ConferenceJni, publishVoteResults)(JNIEnv *env, jclass cls, jbyteArray results, jint len)
{
	fire(env, "onRecvStatistics", "([BI)V", copy(env, results), (*env)->GetArrayLength(env, results));
}

FN(void, ConferenceJni, sendUpdateVoteTime)(JNIEnv *env, jclass cls, jbyteArray vote, jint len, jint time)
{
	fire(env, "onUpdatePaperTime", "([BI)V", copy(env, vote), (*env)->GetArrayLength(env, vote));
}

/* the bytes are the paper id as text */
static void vote_done(JNIEnv *env, const char *name, jbyteArray vote)
{
	jsize n;
	jbyte *b = take(env, vote, &n);
	fire(env, name, "([BIJ)V", arr(env, b, n), n, (jlong)strtoll((char *)b, NULL, 10));
	free(b);
}

FN(void, ConferenceJni, finishVote)(JNIEnv *env, jclass cls, jbyteArray vote, jint len) { vote_done(env, "onCloseVote", vote); }

FN(void, ConferenceJni, endVote)(JNIEnv *env, jclass cls, jbyteArray vote, jint len) { vote_done(env, "onEndVote", vote); }

FN(void, ConferenceJni, SendChatPermission)(JNIEnv *env, jclass cls, jint userid, jint enabled)
{
	if (userid == self_id)
		fire(env, "OnEnablePrivateChat", "(Z)V", (jboolean)(enabled != 0));
}

FN(jint, ConferenceJni, allocPaperID)(JNIEnv *env, jclass cls) { return next_id++; }

FN(void, ConferenceJni, isCanGetDataTokens)(JNIEnv *env, jclass cls) { fire(env, "onCanGetDataTokens", "(Z)Z", JNI_TRUE); }

FN(jint, ConferenceJni, getOrReleaseDataTokens)(JNIEnv *env, jclass cls, jint size) { return 0; }

FN(void, ConferenceJni, setSec)(JNIEnv *env, jclass cls, jboolean sec) {}

FN(void, ConferenceJni, setAutoReconnect)(JNIEnv *env, jclass cls, jboolean enable, jint time) {}

FN(void, ConferenceJni, forceLeaveConf)(JNIEnv *env, jclass cls, jlong userId)
{
	if (self_id && userId == self_id)
		leave(env, 1);
}

FN(jint, ConferenceJni, sendAnnotation)(JNIEnv *env, jclass cls, jint id, jbyteArray data) { return 0; }

/* ---- DocJni ---- */

/* DocumentService passes (path, page count) */
FN(jint, DocJni, shareDoc)(JNIEnv *env, jclass cls, jstring path, jint pageCount)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	const char *title = p + strlen(p);
	while (title > p && title[-1] != '/' && title[-1] != '\\')
		title--;
	fire(env, "onShareDoc", "(ILjava/lang/String;I)V", next_id++, (*env)->NewStringUTF(env, title), pageCount);
	(*env)->ReleaseStringUTFChars(env, path, p);
	return 1;
}

FN(jboolean, DocJni, closeDoc)(JNIEnv *env, jclass cls, jint doc, jint page)
{
	fire(env, "onCloseDoc", "(I)V", doc);
	return JNI_TRUE;
}

/* DocumentService.shareBoard passes (board id, page id, width, height) */
FN(jint, DocJni, newBoard)(JNIEnv *env, jclass cls, jint doc, jint page, jint width, jint height)
{
	fire(env, "onNewWhiteBoard", "(IIII)V", doc, page, width, height);
	return page;
}

/* DocumentService.sharePage passes (doc id, width, height, data, length) */
FN(jint, DocJni, newPage)(JNIEnv *env, jclass cls, jint doc, jint width, jint height, jbyteArray data, jint len)
{
	jint page = next_id++;
	jsize n = (*env)->GetArrayLength(env, data);
	jbyteArray relayed = copy(env, data);
	fire(env, "onNewPage", "(IIII)V", doc, page, width, height);
	fire(env, "onPageData", "(III[B)V", doc, page, n, relayed);
	return page;
}

FN(jboolean, DocJni, closePage)(JNIEnv *env, jclass cls, jint doc, jint page)
{
	fire(env, "onPageClose", "(II)V", doc, page);
	return JNI_TRUE;
}

FN(jboolean, DocJni, closeBoard)(JNIEnv *env, jclass cls, jint doc, jint page)
{
	fire(env, "onCloseWhiteBoard", "(II)V", doc, page);
	return JNI_TRUE;
}

/* pages are relayed, not kept: nothing to send again */
FN(void, DocJni, updatePageInfoRequest)(JNIEnv *env, jclass cls, jint doc, jint page) {}

FN(jboolean, DocJni, switchDoc)(JNIEnv *env, jclass cls, jint doc)
{
	fire(env, "onSwitchDoc", "(I)V", doc);
	return JNI_TRUE;
}

FN(jboolean, DocJni, switchPage)(JNIEnv *env, jclass cls, jint doc, jint page)
{
	fire(env, "onSwitchPage", "(II)V", doc, page);
	return JNI_TRUE;
}

FN(jboolean, DocJni, switchBoard)(JNIEnv *env, jclass cls, jint doc, jint page)
{
	fire(env, "onSwitchWhiteBoard", "(II)V", doc, page);
	return JNI_TRUE;
}

FN(jboolean, DocJni, switchDocBySelf)(JNIEnv *env, jclass cls, jint doc) { return JNI_TRUE; }

FN(jboolean, DocJni, switchPageBySelf)(JNIEnv *env, jclass cls, jint doc, jint page) { return JNI_TRUE; }

FN(jboolean, DocJni, switchBoardBySelf)(JNIEnv *env, jclass cls, jint doc, jint page) { return JNI_TRUE; }

static jboolean remove_one(JNIEnv *env, jint doc, jint page, jint id)
{
	fire(env, "onRemoveAnnotation", "(III)V", doc, page, id);
	return JNI_TRUE;
}

static jboolean remove_all(JNIEnv *env, jint doc, jint page)
{
	fire(env, "onRemoveAllAnnotation", "(II)V", doc, page);
	return JNI_TRUE;
}

/* every annotation here is the local user's */
static jboolean remove_by_user(JNIEnv *env, jint doc, jint page, jint user)
{
	return user == self_id ? remove_all(env, doc, page) : JNI_TRUE;
}

FN(jboolean, DocJni, removeAntByUserId)(JNIEnv *env, jclass cls, jint doc, jint page, jint user) { return remove_by_user(env, doc, page, user); }
FN(jboolean, DocJni, removeAllAnt)(JNIEnv *env, jclass cls, jint doc, jint page) { return remove_all(env, doc, page); }
FN(jboolean, DocJni, removeAntByObjectId)(JNIEnv *env, jclass cls, jint doc, jint page, jint id) { return remove_one(env, doc, page, id); }
FN(jboolean, DocJni, removeAntByUserIdWB)(JNIEnv *env, jclass cls, jint doc, jint page, jint user) { return remove_by_user(env, doc, page, user); }
FN(jboolean, DocJni, removeAllAntWB)(JNIEnv *env, jclass cls, jint doc, jint page) { return remove_all(env, doc, page); }
FN(jboolean, DocJni, removeAntByObjectIdWB)(JNIEnv *env, jclass cls, jint doc, jint page, jint id) { return remove_one(env, doc, page, id); }

/* DocumentService passes (doc, page, color, line width, line or fill type, x/y pairs); returns the annotation id, 0 without two points */
static jint annotation(JNIEnv *env, const char *name, int typed, jint doc, jint page, jint color, jint width, jint type,
		jfloatArray points)
{
	jsize n = (*env)->GetArrayLength(env, points);
	jfloat *f;
	jfloatArray pts;
	jint id;
	if (n < 4)
		return 0;
	id = next_id++;
	f = malloc(n * sizeof *f);
	(*env)->GetFloatArrayRegion(env, points, 0, n, f);
	pts = (*env)->NewFloatArray(env, n);
	(*env)->SetFloatArrayRegion(env, pts, 0, n, f);
	free(f);
	if (typed)
		fire(env, name, "(IIIIII[F)V", doc, page, id, color, width, type, pts);
	else
		fire(env, name, "(IIIII[F)V", doc, page, id, color, width, pts);
	return id;
}

#define ANNT(jname, cb_name, typed) \
	FN(jint, DocJni, jname)(JNIEnv *env, jclass cls, jint doc, jint page, jint color, jint width, jint type, jfloatArray pts) \
	{ return annotation(env, cb_name, typed, doc, page, color, width, type, pts); }
ANNT(createRectAnnt, "onCreateRectAnnt", 1)
ANNT(createRectAnntWB, "onCreateRectAnnt", 1)
ANNT(createEllipseAnnt, "onCreateEllipseAnnt", 1)
ANNT(createEllipseAnntWB, "onCreateEllipseAnnt", 1)
ANNT(createLineAnnt, "onCreateLineAnnt", 1)
ANNT(createLineAnntWB, "onCreateLineAnnt", 1)
ANNT(createPolyLineAnnt, "onCreatePolyLineAnnt", 0)
ANNT(createPolyLineAnntWB, "onCreatePolyLineAnnt", 0)

/* ---- FileJni ---- */

FN(void, FileJni, cancelUploadFile)(JNIEnv *env, jclass cls, jint fileId)
{
	struct file *f = find_file(fileId);
	if (f)
		drop_file(env, f, 1);
}

FN(void, FileJni, deleteFile)(JNIEnv *env, jclass cls, jbyteArray name, jint len)
{
	jsize n;
	jbyte *b = le_text(env, name, &n);
	int i;
	for (i = 0; i < MAX_FILES; i++)
		if (files[i].id && files[i].name_len == n && !memcmp(files[i].name, b, n)) {
			drop_file(env, &files[i], 1);
			break;
		}
	free(b);
}

/* FileService.acceptFile passes (sender id, name, its length, save name, its length, file id): the blocks so far */
FN(jint, FileJni, AcceptFile)(JNIEnv *env, jclass cls, jint userId, jbyteArray name, jint len1, jbyteArray saveName,
		jint len2, jint fileId)
{
	struct file *f = find_file(fileId);
	struct block *b;
	int got = 0;
	jbyteArray data;
	if (!f || !cb)
		return 0;
	for (b = f->first; b; b = b->next) {
		got += b->len;
		data = arr(env, b->data, b->len);
		fire(env, "onGetFileData", "(III[B)V", fileId, b->id, b->len, data);
		(*env)->DeleteLocalRef(env, data);
		fire(env, "onGetFileStatus", "(IIIS)V", fileId, b->id, got >= f->size ? FT_DONE : FT_SENDING,
				percent(got, f->size));
	}
	return 1;
}

/* FileService.sendFile passes (file id, block id, data, length) */
FN(void, FileJni, sendFile)(JNIEnv *env, jclass cls, jint fileId, jint blockId, jbyteArray data, jint len)
{
	struct file *f = find_file(fileId);
	struct block *b;
	jsize n;
	if (!f)
		return;
	n = (*env)->GetArrayLength(env, data);
	b = malloc(sizeof *b + n);
	b->id = blockId;
	b->len = n;
	b->next = NULL;
	(*env)->GetByteArrayRegion(env, data, 0, n, b->data);
	if (f->last)
		f->last->next = b;
	else
		f->first = b;
	f->last = b;
	f->got += n;
	fire(env, "onFileStatus", "(IIS)V", fileId, f->got >= f->size ? FT_DONE : FT_SENDING, percent(f->got, f->size));
}

/* FileService.getFileInformation passes (name, its length, size, date, its length): offers a file, 1 if taken */
FN(jint, FileJni, getFileInformation)(JNIEnv *env, jclass cls, jbyteArray name, jint nameLen, jint size,
		jbyteArray date, jint dateLen)
{
	struct file *f = NULL;
	int i;
	for (i = 0; !f && i < MAX_FILES; i++)
		if (!files[i].id)
			f = &files[i];
	if (!f || !self_id)
		return 0;
	f->id = next_id++;
	f->size = size;
	f->name = le_text(env, name, &f->name_len);
	fire(env, "onSendFile", "([B[B[BIII)V", arr(env, f->name, f->name_len), text(env, date),
			arr(env, self_name, self_name_len), f->id, size, self_id);
	return 1;
}

FN(void, FileJni, getUICode)(JNIEnv *env, jclass cls, jbyteArray code, jint len)
{
	free(answer);
	answer = take(env, code, &answer_len);
}

/* ---- CBJni: tab ids, captions and URLs are text; the length arguments are not used ---- */

FN(void, CBJni, actTabItem)(JNIEnv *env, jclass cls, jbyteArray id, jint len)
{
	fire(env, "onSendActiveTabResult", "([BI)V", text(env, id), 1);
	fire(env, "onActTabItem", "([B)V", text(env, id));
}

FN(void, CBJni, addTabItem)(JNIEnv *env, jclass cls, jbyteArray id, jint len, jbyteArray caption, jint captionLen)
{
	fire(env, "onSendAddNewTabResult", "([B[BI)V", text(env, id), text(env, caption), 1);
	fire(env, "onAddTabItem", "([B[B)V", text(env, id), text(env, caption));
}

FN(void, CBJni, delTabItem)(JNIEnv *env, jclass cls, jbyteArray id, jint len)
{
	fire(env, "onSendRemoveTabResult", "([BI)V", text(env, id), 1);
	fire(env, "onDelTabItem", "([B)V", text(env, id));
}

FN(void, CBJni, sendUrl)(JNIEnv *env, jclass cls, jbyteArray id, jint len, jbyteArray url, jint urlLen)
{
	fire(env, "onSendURLResult", "([B[BI)V", text(env, id), text(env, url), 1);
	fire(env, "onNavigateItem", "([B[B)V", text(env, id), text(env, url));
}

/* ---- RtThreadJni: the stand-in runs no thread of its own ---- */

FN(jboolean, RtThreadJni, StartRtThread)(JNIEnv *env, jobject thiz, jobject adapter) { return JNI_TRUE; }

FN(jint, RtThreadJni, StopTrThread)(JNIEnv *env, jobject thiz) { return 0; }

FN(jint, RtThreadJni, StopRtThread)(JNIEnv *env, jobject thiz)
{
	end_session(env);
	return 0;
}

FN(void, RtThreadJni, SetLogPath)(JNIEnv *env, jclass cls, jbyteArray path, jint len, jint level) {}
