package com.garneno.bakapp.util;

/** HTTPS连接的主机名校验(CheckedHostnameVerifier)的持有者; 应用中没有使用 */
final class HttpsClient {
}
