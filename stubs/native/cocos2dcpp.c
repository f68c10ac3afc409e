/*
 * Stand-in for the cocos2d-x engine's native library (libcocos2dcpp.so), which is not rebuilt: it lets
 * System.loadLibrary("cocos2dcpp") succeed and gives KTVActivity.playGame a body that plays nothing.
 */
void Java_com_milazo_live_act_KTVActivity_playGame(void *env, void *cls, int gameId, void *config) {
}
