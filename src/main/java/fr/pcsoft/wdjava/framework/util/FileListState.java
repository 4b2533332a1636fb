/*
 * Holds one shared file array, a cursor index and a ready flag in a single eagerly created
 * instance. Callers fetch it with getInstance and pass it to static accessors that read or replace
 * each field; the setters return the value they assigned.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;

/**
 * Singleton regroupant l'état d'une liste de fichiers : les fichiers,
 * l'index courant et un indicateur d'état.
 */
class FileListState {
	private static FileListState instance = new FileListState();
	private File[]               files;
	private int                  index;
	private boolean              ready;

	/**
	 * Constructeur privé.
	 */
	private FileListState() {
		// Initialisation
		files = null;
		index = 0;
		ready = true;
	}

	static int setIndex(FileListState pThis, int pIndex) {
		return pThis.index = pIndex;
	}

	/**
	 * return the instance
	 */
	static FileListState getInstance() {
		return instance;
	}

	static boolean setReady(FileListState pThis, boolean pReady) {
		return pThis.ready = pReady;
	}

	static File[] getFiles(FileListState pThis) {
		return pThis.files;
	}

	static File[] setFiles(FileListState pThis, File[] pFiles) {
		return pThis.files = pFiles;
	}

	/**
	 * Post-increment: with index 2 it returns 2 and leaves 3, so successive calls walk the array
	 * from 0.
	 */
	static int getAndIncrementIndex(FileListState pThis) {
		return pThis.index++;
	}

	static boolean isReady(FileListState pThis) {
		return pThis.ready;
	}

	static int getIndex(FileListState pThis) {
		return pThis.index;
	}
}
