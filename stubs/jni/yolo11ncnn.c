/*
 * Stand-in for the native yolo11ncnn library behind com.selmeza.ai.app_ncnn.Yolo11Ncnn (an NCNN
 * YOLO detector driving the device camera; neither the model nor a camera can be had here).
 * Built as libyolo11ncnn.so for the JVM. loadModel and checkModel accept the model when both of
 * its files can be read and are not empty; while the "camera" is open a thread delivers one frame
 * every 100 ms to the listener: a small PNG image and one result per check point (1, detected).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <sys/stat.h>
#include <unistd.h>

static const unsigned char FRAME[] = {
    0x89,0x50,0x4e,0x47,0x0d,0x0a,0x1a,0x0a,0x00,0x00,0x00,0x0d,0x49,0x48,0x44,0x52,0x00,0x00,0x00,0x04,
    0x00,0x00,0x00,0x04,0x08,0x02,0x00,0x00,0x00,0x26,0x93,0x09,0x29,0x00,0x00,0x00,0x0e,0x49,0x44,0x41,
    0x54,0x78,0x9c,0x63,0x68,0x40,0x02,0x0c,0xc4,0x71,0x00,0x70,0x52,0x18,0x01,0x83,0xc6,0xf0,0x19,0x00,
    0x00,0x00,0x00,0x49,0x45,0x4e,0x44,0xae,0x42,0x60,0x82};

static JavaVM *g_vm;
static jobject g_listener;
static jmethodID g_on_result;
static int g_points;
static volatile int g_open;
static pthread_t g_thread;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    g_vm = vm;
    return JNI_VERSION_1_6;
}

static int readable(JNIEnv *env, jstring path) {
    if (path == NULL) return 0;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    struct stat st;
    int ok = stat(p, &st) == 0 && S_ISREG(st.st_mode) && st.st_size > 0 && access(p, R_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, path, p);
    return ok;
}

static void *stream(void *arg) {
    JNIEnv *env;
    if ((*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL) != JNI_OK) return NULL;
    while (g_open) {
        pthread_mutex_lock(&g_lock);
        if (g_listener != NULL) {
            jbyteArray image = (*env)->NewByteArray(env, sizeof(FRAME));
            (*env)->SetByteArrayRegion(env, image, 0, sizeof(FRAME), (const jbyte *) FRAME);
            jintArray results = (*env)->NewIntArray(env, g_points);
            jint *r = (*env)->GetIntArrayElements(env, results, NULL);
            for (int i = 0; i < g_points; i++) r[i] = 1;
            (*env)->ReleaseIntArrayElements(env, results, r, 0);
            (*env)->CallVoidMethod(env, g_listener, g_on_result, image, results);
            if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
            (*env)->DeleteLocalRef(env, image);
            (*env)->DeleteLocalRef(env, results);
        }
        pthread_mutex_unlock(&g_lock);
        usleep(100000);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static void stop(void) {
    if (g_open) {
        g_open = 0;
        pthread_join(g_thread, NULL);
    }
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_loadModel(JNIEnv *env, jobject thiz,
        jstring param, jstring bin, jintArray successFlag, jobjectArray srcElement, jobjectArray detectElement,
        jobject callback) {
    if (!readable(env, param) || !readable(env, bin)) return JNI_FALSE;
    pthread_mutex_lock(&g_lock);
    if (g_listener != NULL) (*env)->DeleteGlobalRef(env, g_listener);
    g_listener = callback == NULL ? NULL : (*env)->NewGlobalRef(env, callback);
    g_on_result = callback == NULL ? NULL : (*env)->GetMethodID(env, (*env)->GetObjectClass(env, callback), "onDetectResult", "([B[I)V");
    g_points = detectElement == NULL ? 0 : (*env)->GetArrayLength(env, detectElement);
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_checkModel(JNIEnv *env, jobject thiz, jstring param, jstring bin) {
    return readable(env, param) && readable(env, bin) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_openCamera(JNIEnv *env, jobject thiz, jint facing) {
    if (g_open) return JNI_TRUE;
    g_open = 1;
    if (pthread_create(&g_thread, NULL, stream, NULL) != 0) {
        g_open = 0;
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_closeCamera(JNIEnv *env, jobject thiz) {
    stop();
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_doRelease(JNIEnv *env, jobject thiz) {
    stop();
    pthread_mutex_lock(&g_lock);
    if (g_listener != NULL) (*env)->DeleteGlobalRef(env, g_listener);
    g_listener = NULL;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_setOutputWindow(JNIEnv *env, jobject thiz, jobject surface) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_selmeza_ai_app_1ncnn_Yolo11Ncnn_enableTorch(JNIEnv *env, jobject thiz, jboolean enabled) {
    return JNI_TRUE;
}
