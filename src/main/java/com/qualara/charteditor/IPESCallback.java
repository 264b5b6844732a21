/*
 * Holds a Repository and handles PES URIs: checking them, fetching their cached File, and removing
 * a File from the cache.
 */
package com.qualara.charteditor;

import com.qualara.repository.client.application.Repository;

import java.io.File;


public interface IPESCallback 
{
	public Repository getRepository ();
	public void setRepository (Repository rep);
	public boolean isPesUri(String uri);
	public boolean hasPesFile(String uri);
	public File retrievePESCacheFile (String uri);
	public void removeFromPesCache (File f);
}
