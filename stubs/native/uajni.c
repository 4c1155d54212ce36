/*
 * Stand-in for libuajni.so, the device's native pjsua library (the "直拨装备包" voice package) that
 * jzt.max.voip.VoipService loads with System.load. The SIP work is done by the pure Java stand-in in
 * stubs/org/pjsip/pjsua; this library only has to load.
 * Build: gcc -shared -fPIC -o libuajni.so uajni.c ; zip libuajni.zip libuajni.so
 */
#define JNI_VERSION_1_6 0x00010006

int JNI_OnLoad(void *vm, void *reserved)
{
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
