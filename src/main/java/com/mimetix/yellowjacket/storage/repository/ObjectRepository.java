/*
 * Base for the repositories: onSqlException rethrows any SQLException wrapped in a
 * RuntimeException.
 */
package com.mimetix.yellowjacket.storage.repository;

import java.sql.SQLException;

public class ObjectRepository {

    public void onSqlException(SQLException e) {
        throw new RuntimeException(e);
    }

}
