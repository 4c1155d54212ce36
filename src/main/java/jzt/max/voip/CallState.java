/*
 * Enumerates the call states idle, outgoing, incoming and talking.
 */
package jzt.max.voip;

enum CallState
{
    idle,
    outgoing,
    incoming,
    talking
}
