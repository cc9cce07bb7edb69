/*
 * Groups AndroidModule and ActivityModule so one graph can be built from both.
 */
package com.mimetix.yellowjacket.dependencyinjection.modules;

import dagger.Module;

@Module(
        includes = {
                AndroidModule.class,
                ActivityModule.class
        }
)
public class YellowJacketModule
{
}
