package jzt.max.voip;

/**
 * Enumerates two connection states, offline and online, without extra data.
 */
enum ConnectionState
{
    offline,
    online
}
