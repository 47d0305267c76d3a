#!/usr/bin/env bash
# Starts the Back end shell (Spring Shell) with every built module and its libraries on the classpath.
# Arguments go on to the shell: none for an interactive session, or --cmdfile FILE to run each line of FILE and exit.
root=$(cd "$(dirname "$0")" && pwd)
cp=$(for module in "$root"/0*/target; do
    [ -f "$module/classpath.txt" ] && ls "$module"/*.jar | grep -v -- -tests.jar && tr ':' '\n' < "$module/classpath.txt" | grep -v '/com/pb/spectrum/'
done | awk '!seen[$0]++' | paste -sd:)
exec java -cp "$cp" ${MAIN_CLASS:-org.springframework.shell.Bootstrap} "$@"
