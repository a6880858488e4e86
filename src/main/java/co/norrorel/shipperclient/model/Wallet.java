/*
 * Holds an account's balance, frozen balance and daybook records, all set through setters.
 */
package co.norrorel.shipperclient.model;

import java.util.ArrayList;

/**
 * The enterprise account: balance, frozen balance and a page of daybook records.
 */
public class Wallet {
    private double balance;
    private double frozenBalance;
    private ArrayList<TransactionRecord> records;

    public Wallet() {
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(double frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public ArrayList<TransactionRecord> getRecords() {
        return records;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to it show through getRecords;
     * until this is called, getRecords returns null.
     */
    public void setRecords(ArrayList<TransactionRecord> records) {
        this.records = records;
    }
}
