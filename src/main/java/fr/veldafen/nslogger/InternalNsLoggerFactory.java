/*
 * Subclasses log4j's LogManager so NsLoggerFactory reaches its static getLogger methods through
 * this name.
 */
package fr.veldafen.nslogger;

import org.apache.logging.log4j.LogManager;

public class InternalNsLoggerFactory extends LogManager {
    
}
