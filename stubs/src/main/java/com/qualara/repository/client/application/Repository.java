// Stand-in for the maker's repository client (com.qualara.repository): not the client itself, a
// plain replacement that lets the chart editor run. The repository is not rebuilt: no
// connection to one is ever made.
package com.qualara.repository.client.application;

/**
 * A connection to a repository.
 */
public class Repository {
}
