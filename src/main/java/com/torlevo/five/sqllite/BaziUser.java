package com.torlevo.five.sqllite;

/** A stored birth record; BaziUserActivity only declares a list of them. */
public class BaziUser {
}
