package io.toro.coder.gloop.sql.ui;

/**
 * Stand-in for the host's UI strings of SQL service editors: the database tree's statement actions.
 */
public final class GloopSqlMessages {

    private GloopSqlMessages() {
    }

    public static String selectAllStmt() {
        return "Select";
    }

    public static String selectAllStmtTip() {
        return "Insert a SELECT of the selected table";
    }

    public static String selectAndStmt() {
        return "Select AND";
    }

    public static String selectAndStmtTip() {
        return "Insert a SELECT matching all selected columns";
    }

    public static String deleteStmt() {
        return "Delete";
    }

    public static String deleteStmtTip() {
        return "Insert a DELETE of the selected table";
    }

    public static String deleteAndStmt() {
        return "Delete AND";
    }

    public static String deleteAndStmtTip() {
        return "Insert a DELETE matching all selected columns";
    }

    public static String updateStmt() {
        return "Update";
    }

    public static String updateStmtTip() {
        return "Insert an UPDATE of the selected table";
    }

    public static String updateAndStmt() {
        return "Update AND";
    }

    public static String updateAndStmtTip() {
        return "Insert an UPDATE matching all selected columns";
    }

    public static String insertStmt() {
        return "Insert";
    }

    public static String insertStmtTip() {
        return "Insert an INSERT of the selected table or columns";
    }
}
