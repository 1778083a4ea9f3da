/*
 * Carries the class of a repository whose data changed, so a receiver can tell which collection
 * was updated.
 */
package ru.telvolin.search.data.repositories;

public class OnRepositoryUpdatedEvent
{
    private final Class<? extends BasicCollection> mRepositoryClass;

    public OnRepositoryUpdatedEvent(Class<? extends BasicCollection> repositoryClass)
    {
        mRepositoryClass = repositoryClass;
    }

    public Class<? extends BasicCollection> getRepositoryClass()
    {
        return mRepositoryClass;
    }

}
