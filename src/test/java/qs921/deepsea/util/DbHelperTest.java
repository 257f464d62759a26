/*
 * `getLongData` gives the first column of the query's first row as a long, and 0 when the query
 * finds no row.
 */
package qs921.deepsea.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {
    @Test
    public void longDataIsFirstColumnOrZeroWithoutRow() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        String query = "select restime from user where name='d1'";
        assertEquals(0, db.getLongData(query));
        // Inserting row d1 with restime 42 turns the same query's answer from 0 into 42.
        db.excuteSql("insert into user(name,pwd,time,restime) values('d1','p',1,42)");
        assertEquals(42, db.getLongData(query));
    }
}
