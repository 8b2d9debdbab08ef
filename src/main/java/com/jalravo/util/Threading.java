/*
 * An empty class that only implements the IThread marker interface.
 */
package com.jalravo.util;

public class Threading implements IThread{

}
