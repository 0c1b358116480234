/*
 * STAND-IN for the app's native export library (libnative-lib), which the first commit lacks:
 * com.dalnonia.recovery.common.Loader loads it when DataHelper starts and calls only
 * Initlibexportfile. This stand-in takes the configuration folder it is given (the app has already
 * copied file_path_config.ini there) and reports success when that folder exists. The two export
 * calls are not provided; nothing in the app calls them.
 */
#include <jni.h>
#include <sys/stat.h>

JNIEXPORT jint JNICALL
Java_com_dalnonia_recovery_common_Loader_Initlibexportfile(JNIEnv *env, jobject self, jstring configDir,
                                                            jstring workDir, jstring outputDir) {
    const char *dir = (*env)->GetStringUTFChars(env, configDir, NULL);
    struct stat st;
    int ok = dir != NULL && stat(dir, &st) == 0 && S_ISDIR(st.st_mode);
    if (dir != NULL) (*env)->ReleaseStringUTFChars(env, configDir, dir);
    return ok ? 0 : -1;
}
