/*
 * Serializable holder for a movie id, a function id and a sold-out flag, carried inside
 * NotificationData. The no-argument constructor leaves both ids at 0 and soldOut false, so a zero
 * id cannot be told apart from an unset one.
 */
package com.belteto.digitalsignage.modelo;

import java.io.Serializable;

public class UpdateFunction implements Serializable {
    private long movieId;
    private long functionId;
    private boolean soldOut;

    public UpdateFunction() {
    }

    public UpdateFunction(long movieId, long functionId, boolean soldOut) {
        this.movieId = movieId;
        this.functionId = functionId;
        this.soldOut = soldOut;
    }

    public long getMovieId() {
        return movieId;
    }

    public void setMovieId(long movieId) {
        this.movieId = movieId;
    }

    public long getFunctionId() {
        return functionId;
    }

    public void setFunctionId(long functionId) {
        this.functionId = functionId;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }
}
