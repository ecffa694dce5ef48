/*
 * Answers seating questions with raw SQL over the TABLES and GUEST tables. It can give guest
 * counts per table, the number and list of guests without a table, the guests at one table, and
 * one table's details. A TABLE_NUMBER of 0 marks a guest without a table, and table 0 is left out
 * of the summary. Raw rows come back as String[] and are turned into entities by column position,
 * so each method depends on its table's column order. The latest guest lists and table are also
 * kept in fields, which each call replaces.
 */
package com.bravavio.weddinghelper.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.bravavio.weddinghelper.db.DatabaseHelper;
import com.bravavio.weddinghelper.entity.GuestEntity;
import com.bravavio.weddinghelper.entity.TablesEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TableGuestRepository {
    Context context;
    Dao guestDao;
    Dao tableDao;
    /**
     * Holds the same list object that the most recent listUnassignedGuests call returned to its
     * caller.
     */
    private ArrayList unseatedGuests;
    private ArrayList seatedGuests;
    private TablesEntity selectedTable;

    public TableGuestRepository(Context context){
        this.context = context;
        try {
            tableDao = DatabaseHelper.getDao(context, TablesEntity.class);
            guestDao = DatabaseHelper.getDao(context, GuestEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List listTableSummaries(){
        List tableSummary= null;
        try {
            // Each row is [guest count, number, name, capacity], all as strings. The left join
            // keeps tables that have no guests. COUNT of G.GUEST_ID counts only matched guests, so
            // an empty table shows 0. Example: table 3 with two guests gives ["2", "3", name,
            // capacity]. Null is returned if the query fails.
            tableSummary = tableDao.queryRaw("select COUNT(G.[GUEST_ID])"
                    +",S.TABLE_NUMBER"
                    +",S.TABLE_NAME"
                    +",S.TABLE_CAPACITY"
                    +" from TABLES S " +
                    "left join GUEST G on S.TABLE_NUMBER=G.TABLE_NUMBER " +
                    "where S.[TABLE_NUMBER]!=0 " +
                    "GROUP BY S.TABLE_NUMBER").getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tableSummary;
    }

    public List countUnassignedGuests(){
        List count = null;
        try {
            // The result is one row with one column, TOTAL, holding the number of guests whose
            // TABLE_NUMBER is 0 as a string. Null is returned if the query fails.
            count = tableDao.queryRaw("select COUNT(*) AS TOTAL from GUEST G" +
                    " WHERE  G.TABLE_NUMBER = 0").getResults();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public ArrayList listGuestsAtTable(String tableNumber){
        seatedGuests = new ArrayList();
        try {
            // The ? is bound to tableNumber as a query argument. With select * over GUEST then
            // TABLES, the GUEST columns come first, so indexes 0 to 7 are the guest fields and the
            // TABLES columns after them are ignored.
            List guests = guestDao.queryRaw("select * from GUEST G,TABLES S " +
                            "WHERE S.TABLE_NUMBER=G.TABLE_NUMBER"
                            +" and S.TABLE_NUMBER = ?",
                    tableNumber).getResults();

            for(int i=0;i<guests.size();i++){
                GuestEntity guest = new GuestEntity();
                // A non-numeric value in a numeric column makes the parse throw
                // NumberFormatException, which the SQLException handler does not catch.
                guest.setGUEST_ID(Integer.parseInt(((String[]) guests.get(i))[0]));
                guest.setNAME(((String[]) guests.get(i))[1]);
                guest.setFRIEND_ID(Integer.parseInt(((String[]) guests.get(i))[2]));
                guest.setGUESTTYPE_ID(Integer.parseInt(((String[]) guests.get(i))[3]));
                guest.setNOTES(((String[]) guests.get(i))[4]);
                guest.setTABLE_NUMBER(Integer.parseInt(((String[]) guests.get(i))[5]));
                guest.setGIFTS(Float.parseFloat(((String[]) guests.get(i))[6]));
                guest.setREPRESENTATION_QUANTITY(Integer.parseInt(((String[]) guests.get(i))[7]));
                // Adding at index i, which equals the current size, appends, so guests keep the
                // row order the query returned.
                seatedGuests.add(i,guest);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return seatedGuests;
    }

    public TablesEntity findTable(String tableNumber){
        // The entity is created before the query, so on SQLException the caller gets an empty
        // TablesEntity. An unknown table number makes table.get(0) throw
        // IndexOutOfBoundsException.
        selectedTable = new TablesEntity();
        try {
            List table = tableDao.queryRaw("select * from TABLES S " +
                    "WHERE  S.TABLE_NUMBER=?",
                    tableNumber).getResults();

            // Columns 0 to 3 of TABLES are read in this order: number, name, capacity and notes.
            selectedTable.setTABLE_NUMBER (Integer.parseInt(((String[]) table.get(0))[0]));
            selectedTable.setTABLE_NAME(((String[]) table.get(0))[1]);
            selectedTable.setTABLE_CAPACITY(Integer.parseInt(((String[]) table.get(0))[2]));
            selectedTable.setNOTES(((String[]) table.get(0))[3]);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return  selectedTable;
    }



    public ArrayList listUnassignedGuests(){
        unseatedGuests = new ArrayList();

        try {
            // This uses the same guest column mapping as listGuestsAtTable. It selects the same
            // TABLE_NUMBER 0 rows that countUnassignedGuests counts.
            List guests = guestDao.queryRaw("select * from GUEST G" +
                            " WHERE  G.TABLE_NUMBER = 0 ").getResults();

            for(int i=0;i<guests.size();i++){
                GuestEntity guest = new GuestEntity();
                guest.setGUEST_ID(Integer.parseInt(((String[]) guests.get(i))[0]));
                guest.setNAME(((String[]) guests.get(i))[1]);
                guest.setFRIEND_ID(Integer.parseInt(((String[]) guests.get(i))[2]));
                guest.setGUESTTYPE_ID(Integer.parseInt(((String[]) guests.get(i))[3]));
                guest.setNOTES(((String[]) guests.get(i))[4]);
                guest.setTABLE_NUMBER(Integer.parseInt(((String[]) guests.get(i))[5]));
                guest.setGIFTS(Float.parseFloat(((String[]) guests.get(i))[6]));
                guest.setREPRESENTATION_QUANTITY(Integer.parseInt(((String[]) guests.get(i))[7]));
                unseatedGuests.add(i,guest);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return unseatedGuests;
    }

}
