/*
 * An empty marker interface with no members; Threading implements it.
 */
package com.jalravo.util;

public interface IThread {
}
