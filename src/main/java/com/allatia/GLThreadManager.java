package com.allatia;

/**
 * The lock that render threads wait and notify on.
 */
final class GLThreadManager {
}
