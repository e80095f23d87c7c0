/*
 * A single-method contract for something that can be started; ApiCommand implements it.
 */
package com.cytavel.corebundle.net.command.base;

public interface ExecutableCommand {

    void execute();
}
