/*
 * Entity with only a key, mapped by PersonDao to a table holding just the row id.
 */
package com.cymevio.scheck.database;

public class Person {
    private Long id;

    public Person() {
    }

    public Person(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
