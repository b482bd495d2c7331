/*
 * Each call returns a separate, unopened DatabaseManager; callers must call open on it themselves.
 */
package com.welbevia.dal;

public class DatabaseFactory {

	 public static IDatabaseManager getDatabaseManagerInstance()
     {
         return new DatabaseManager();
     }



}
